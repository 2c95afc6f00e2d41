/*
 * Represents a reference location that names an airspace by one string id, on top of
 * ReferenceLocation, and supports copying, deep equality, validation and delta computation. Each
 * of these operations first lets the superclass handle the attributes it inherits, then handles
 * _id through the attribute engine held in the static Engine.instance, so that engine's _id must
 * be set before any of them runs. Validation and delta both record visited objects or object pairs
 * in the context passed in, so a repeat visit in the same run reads the stored result instead of
 * recomputing it. The Attributes enum supplies the keys that a delta policy uses to select
 * attributes.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A reference location is a well known 'thing' used to reference a position.  This class is used
 * to identify the id of the referenced AirspaceDBE.
 *
 */
@SuppressWarnings({"unused", "WeakerAccess", "EqualsWhichDoesntCheckParameterClass"})
public class ReferenceLocationAirspace extends ReferenceLocation {

	/**
	 * Serial version UID for serialisation.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The type identification string for this Java class.
	 */
	public static final String TYPE_ID = "_flight_shared_ReferenceLocationAirspace";

	@Override
	public String typeId() { return ReferenceLocationAirspace.TYPE_ID; }

	// Uses the instance itself as its delta identity, not any attribute value such as _id.
	@Override
	public Object deltaId() {
		return this;
	}

	@Override
	public String typeId(Class<?> invokerClass) {
		// Returns this class's type id when the invoker is this class or its direct superclass, so
		// a query made at ReferenceLocation level on an airspace reference still yields the
		// subclass id; any other invoker class is passed up the chain.
		if (invokerClass == ReferenceLocationAirspace.class || invokerClass == ReferenceLocationAirspace.class.getSuperclass()) {
			return ReferenceLocationAirspace.TYPE_ID;
		}
		else {
			return super.typeId(invokerClass);
		}
	}

	/*
	 * EM attributes
	 */

	/**
	 * The identifier of the Airspace
	 */
	private String _id;
	
	public void setId(final String _id) { 
		this._id = _id;
	}
	
	public String getId() {
		return _id;
	}
	
	// Default constructor
	public ReferenceLocationAirspace() {
		super();
	}

	@Override
	public int hashCode() {
		// The hash comes from the superclass alone and ignores _id, so two airspace references
		// that differ only in _id hash the same.
		int code = super.hashCode();
		return code;
	}

	@Override
	public ReferenceLocationAirspace copy() {
		// Starts a fresh IEM copy context for each call, so no visited state is shared with any
		// other copy run.
		return (ReferenceLocationAirspace) deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// Same instance counts as equal at once. Otherwise the superclass attributes must match, o
		// must also be an airspace reference, and the ids must match through the id engine.
		// Another ReferenceLocation subtype stays unequal even when the superclass check passes.
		boolean equals = (this == o);
		if (!equals) {
			if (super.deepEquals(o, context)) {
				if (o instanceof ReferenceLocationAirspace) {
					ReferenceLocationAirspace that = (ReferenceLocationAirspace) o;
					equals = (ReferenceLocationAirspace.Engine.instance._id.deepEquals(this._id, that._id, context));
				}
			}
		}
		return equals;
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

		ClassTypeValidationError error = null;
		// Validates each object at most once per context. The object is marked visited before
		// validateClass runs, so a path that leads back here during validation reads the stored
		// details instead of recursing. The result, null included, is then stored for later
		// visits.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else {
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	@Override
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

		// Superclass errors are collected first. This class adds only the _id check and no
		// element-level or keyed errors, which is why two nulls are passed to ClassTypeEngine.add
		// along with this type id.
		ClassTypeValidationError error = super.validateClass(context, version);

		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
				validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;

		// The id engine checks _id against the airspace id typedef set up in Engine.initialise,
		// and its result is merged into a list that starts as null.
		errors = AttributeEngine.add(errors, Engine.instance._id.validate(this._id, context, version));
		return errors;
	}

	@Override
	public ReferenceLocationAirspace deepCopy(CopyContext context) {
		ReferenceLocationAirspace copy = new ReferenceLocationAirspace();
		// The new instance receives superclass attributes first and then _id, both copied through
		// deepCopyAttributes.
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(ReferenceLocationAirspace copy, CopyContext context) {
		super.deepCopyAttributes(copy, context);

		/* String has no mutable attributes */
		copy._id = (String) Engine.instance._id.deepCopy(this._id, context);
	}

	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

		ClassTypeDelta delta = null;
		// Caches results per (this, o) pair. The pair is marked visited before comparing, so a
		// cycle back to the same pair reads the cache instead of recursing.
		IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else {
			context.setVisited(identityPair);
			// When the other side is null, the only thing recorded is a null flag going from false
			// on this side to true on the other side, with no attribute comparison.
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!this.typeId().equals(o.typeId())) {
				/* type is not same - diff the type id */
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else {
				// The type ids match, so the cast holds. When deltaAttributes returns null, delta
				// stays null and no difference is reported for this pair.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((ReferenceLocationAirspace) o, context);
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(this.typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a non-null delta is stored as details. A pair with no difference keeps only its
			// visited mark.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(ReferenceLocationAirspace that, DeltaContext context) {
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);

		// A policy registered under this type id decides how _id is compared. With no policy, _id
		// is always compared using the engine's default algorithm. With a policy, _id is compared
		// only if the policy lists Attributes.id, and then with the algorithm the policy supplies.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(ReferenceLocationAirspace.TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, context));
		}
		else {
			if (classPolicy.containsAttribute(Attributes.id)) {
				TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm) classPolicy.getTypeDeltaAlgorithm(Attributes.id);
				deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, algorithm, context));
			}
		}
		return deltas;
	}

	/*****************
	 * Inner class specifying the attributes for this class              
	 *****************/
	public enum Attributes implements Versioned {

		type,
		id;



		/**
		 * Every attribute is treated as supported by every NMVersion.
		 */
		@Override
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	// The class, like each of its attributes, is supported by every NMVersion.
	@Override 
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}


	/*****************
	 * Inner class providing all class meta data for this class              
	 *****************/
	public static class Engine extends ReferenceLocation.Engine {

		/**
		 * A single shared metadata object for the class, flagged neither abstract nor final. The
		 * instance methods above reach the _id attribute engine through it.
		 */
		public static final Engine instance = new Engine(ReferenceLocationAirspace.class, false, false);

		// the attributes
		public AttributeEngine<Attributes> _id;
		
		
		/*
		 * Constructor
		 */
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		/* 
		 * Initialise the meta info for the class named Engine (in the superclass)
		 * e.g. create the attribute engines
		 */
		@Override
		protected void initialise() {

			// call the superclass
			super.initialise();

			// !!!!!!!!!!!!!!!!!!!!!!!!!!!!!
			// Add class-specific attributes
			// !!!!!!!!!!!!!!!!!!!!!!!!!!!!!

			// attribute id
			{
				// No validation context is given its own engine, optionality or affecting entry
				// for id, so the airspace id typedef engine is the only rule passed in.
				HashSet<ValidationContext> affectingContexts = new HashSet<>();

				TypeEngine defaultEngine = new TypedefTypeEngine(AirspaceIdEngine.instance);

				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<>();

				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();

				_id = new AttributeEngine<>(Attributes.id, false, defaultEngine, contextualEngines, contextualOptionality,
						affectingContexts);
			}


		}

		// return a new instance
		@Override
		public ReferenceLocationAirspace create() {
			// Returns a blank airspace reference with _id unset, for callers that work through the
			// engine.
			return new ReferenceLocationAirspace();
		}
	}

}
