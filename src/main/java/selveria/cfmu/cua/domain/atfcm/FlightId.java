/*
 * Models a flight identifier with three attributes: _aircraftId, _adep and _iobt. Equality,
 * validation, copying and delta computation all work the same way: they go through the attributes
 * in a fixed order and hand each one to the matching AttributeEngine held by the shared
 * Engine.instance. Engine.initialise builds those attribute engines, so they must be set before
 * any per-attribute method runs. Validation and delta store their results in the context they are
 * given. An object, or a pair of objects, that has already been visited then returns the stored
 * result and is not processed again.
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
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class FlightId implements ModelClass {
	private static final long serialVersionUID = 1L;

	/** String used to identify this class throughout the system */
	public static final String TYPE_ID = "_atfcm_FlightId";

	private String _aircraftId;

	private String _adep;
	
	private DateTime _iobt;

	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * Identifies the object for delta matching by the instance itself rather than by any key built
	 * from its attributes.
	 */
	public Object deltaId() {
		return this; // default
	}

	/**
	 * The class argument is ignored, so every lookup yields TYPE_ID.
	 */
	public String typeId(Class<?> clazz) {
		return typeId();
	}

	public FlightId() {
		super();
	}

	public void setAircraftId(String _aircraftId) {
		this._aircraftId = _aircraftId;
	}

	public String getAircraftId() {
		return _aircraftId;
	}

	public void setAdep(String _adep) {
		this._adep = _adep;
	}

	public String getAdep() {
		return _adep;
	}
	
	public void setIobt(DateTime _iobt) {
		this._iobt = _iobt;
	}

	public DateTime getIobt() {
		return _iobt;
	}

	/**
	 * Returns 0 for every instance, which keeps it consistent with equals whatever the attribute
	 * values are.
	 */
	public int hashCode() {
		int code = 0;

		return code;
	}

	/**
	 * Uses an IEM equals context. Any object that is not a ComplexModelObject compares unequal,
	 * including null.
	 */
	public final boolean equals(Object o) {
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}

	/**
	 * The version applied by every overload that is not given one explicitly.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	public final ClassTypeValidationError validate(String role, NMVersion version) {
		return validate(
				new ValidateContext(ExchangeModelType.IEM,
						ValidationContext.DEFAULT, role),
				version);
	}

	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	/**
	 * Uses a fresh IEM delta context, so no visited pairs carry over between calls.
	 */
	public final ClassTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	public FlightId copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * A reference match succeeds at once. Any other type fails, and for a FlightId the && chain
	 * stops at the first attribute that differs, in the order aircraftId, adep, iobt.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = this == o;
		if (!equals && o instanceof FlightId) {
			FlightId that=(FlightId)o;
			equals = 
				Engine.instance._aircraftId.deepEquals(_aircraftId, that._aircraftId, context) &&
				Engine.instance._adep.deepEquals(_adep, that._adep, context) &&
				Engine.instance._iobt.deepEquals(_iobt, that._iobt, context) ;
		}
		return equals;
	}

	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// A second visit returns the stored error instead of validating again, which also stops
		// endless recursion through object graphs that loop back.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
			// The object is marked before validateClass runs, so a call back into this object
			// during validation takes the branch above.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// isSupportedBy returns true for every version, so this class-level error is never created
		// here and only attribute errors can arise.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		// This class has no element-level or keyed validation errors, so both are passed to
		// ClassTypeEngine.add as null.
		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		
		return ClassTypeEngine.add(
				typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	/**
	 * Starts from a null list and lets AttributeEngine.add add each attribute's result in turn.
	 * The order is aircraftId, adep, then iobt.
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._aircraftId.validate(this._aircraftId, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._adep.validate(this._adep, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._iobt.validate(this._iobt, context, version));

		return errors;
	}

	/**
	 * Makes a new instance and copies each attribute into it through its engine, passing the
	 * shared context down.
	 */
	public FlightId deepCopy(CopyContext context) {
		FlightId copy = new FlightId();
		deepCopyAttributes(copy, context);
		return copy;
	}

	/**
	 * The casts match the field types, because each engine copies the value it was given.
	 */
	protected void deepCopyAttributes(FlightId copy, CopyContext context) {
		copy._aircraftId = (String)Engine.instance._aircraftId.deepCopy(_aircraftId, context);
		copy._adep = (String)Engine.instance._adep.deepCopy(_adep, context);
		copy._iobt = (DateTime)Engine.instance._iobt.deepCopy(_iobt, context);
	}

	/**
	 * Compares this object (left) with o (right). A null result means no difference was found.
	 */
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		// Memoises by pair, so the same two objects meet again within one context reuse the
		// earlier delta.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// A null right side is recorded as a null delta with left false and right true,
			// meaning only the right side is null.
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				// The cast relies on a matching typeId meaning that o is a FlightId.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((FlightId)o, context);
				// A null list means every attribute matched, so delta stays null.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only non-null deltas are stored, so an equal pair is marked visited but has no
			// stored details.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(FlightId that, DeltaContext context) {
		List<AttributeDelta> deltas = null; 
		
		// A class policy narrows both which attributes are compared and how each is compared.
		ClassDeltaPolicy classPolicy = context.getPolicy(FlightId.TYPE_ID);
		// With no policy, all three attributes are compared using their engines' default delta.
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._aircraftId.delta(_aircraftId, that._aircraftId, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._adep.delta(_adep, that._adep, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._iobt.delta(_iobt, that._iobt, context));
		} else {
			// Only the attributes named in the policy are compared, each with the algorithm the
			// policy gives it. An attribute the policy leaves out never shows up in the delta.
			if (classPolicy.containsAttribute(Attributes.aircraftId)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftId);
				deltas = AttributeEngine.add(deltas, Engine.instance._aircraftId.delta(_aircraftId, that._aircraftId, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.adep)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adep);
				deltas = AttributeEngine.add(deltas, Engine.instance._adep.delta(_adep, that._adep, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.iobt)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.iobt);
				deltas = AttributeEngine.add(deltas, Engine.instance._iobt.delta(_iobt, that._iobt, algorithm, context));
			}
		}
				
		return deltas;
	}

	/**
	 * Names the attributes used as keys by the attribute engines and by class delta policies.
	 * Every constant is supported by every version.
	 */
	public enum Attributes implements Versioned {
		aircraftId,adep,iobt,
		;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	/**
	 * Holds the shared attribute engines used by all FlightId instances. The three fields stay
	 * null until initialise assigns them.
	 */
	public static class Engine extends ClassEngine {
		/**
		 * Registered as neither abstract nor final.
		 */
		public static final Engine instance = new Engine(FlightId.class, false, false);

		public AttributeEngine<Attributes> _aircraftId;

		public AttributeEngine<Attributes> _adep;

		public AttributeEngine<Attributes> _iobt;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}

		/**
		 * Builds the attribute engines in the same order that the attribute methods use them.
		 */
		protected void initialise() {
			super.initialise();

			// A single empty set is passed to all three attribute engines, so they share it.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			// aircraftId is checked through the AircraftIdEngine typedef. Its contextual engine
			// and optionality maps start out empty.
			TypeEngine defaultEngine_aircraftId = new TypedefTypeEngine(AircraftIdEngine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines_aircraftId = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality_aircraftId = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_aircraftId = new AttributeEngine<Attributes>(Attributes.aircraftId, false, defaultEngine_aircraftId,
					contextualEngines_aircraftId, contextualOptionality_aircraftId, affectingContexts);

			// adep is checked through the AerodromeIcaoIdEngine typedef, and its contextual maps
			// also start out empty.
			TypeEngine defaultEngine_adep = new TypedefTypeEngine(AerodromeIcaoIdEngine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines_adep = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality_adep = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_adep = new AttributeEngine<Attributes>(Attributes.adep, false, defaultEngine_adep, contextualEngines_adep,
					contextualOptionality_adep, affectingContexts);

			// iobt is a nested class value, so it is wrapped in a ClassTypeEngine over DateTime's
			// engine instead of a typedef.
			TypeEngine defaultEngine_iobt = new ClassTypeEngine(DateTime.Engine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines_iobt = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality_iobt = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_iobt = new AttributeEngine<Attributes>(Attributes.iobt, false, defaultEngine_iobt,
					contextualEngines_iobt, contextualOptionality_iobt, affectingContexts);
		}

		/**
		 * Factory that returns a new FlightId with all attributes unset.
		 */
		public FlightId create() {
			return new FlightId();
		}
	}
}
