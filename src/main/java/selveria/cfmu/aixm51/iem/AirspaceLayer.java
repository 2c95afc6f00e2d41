/*
 * Holds an airspace layer made of a flight level range and a discrete level series, and implements
 * equality, copying, validation and delta computation over those two attributes. Every such
 * operation hands each attribute to the shared Engine.instance, whose AttributeEngine fields are
 * built in initialise, and always takes the flight level range first, then the discrete level
 * series. Validation and delta record each visited object or object pair in the context passed in,
 * so a shared or cyclic reference is processed once and later visits reuse the stored result. The
 * convenience overloads build an IEM context and, where no version is given, use CURRENT_VERSION.
 */
package selveria.cfmu.aixm51.iem;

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

public class AirspaceLayer
	implements
		ModelClass
{

	private static final long serialVersionUID = 0x1L;

	/**
	 * Returned by typeId() and used as the key under which deltaAttributes looks up a
	 * ClassDeltaPolicy; AirspaceLayerWithSchedule hides it with its own value.
	 */
	public static final String TYPE_ID = "aixm51_AirspaceLayer";

	/**
	 * Constant names match the TYPE_ID strings of this class and of AirspaceLayerWithSchedule, so
	 * discriminator can turn a type id into a constant with valueOf.
	 */
	public enum Discriminator {

			aixm51_AirspaceLayer,
			aixm51_AirspaceLayerWithSchedule, ;

	}

	private FlightLevelRange _flightLevelRange;
	private GmlIdentifier _discreteLevelSeries;

	/**
	 * Asks the object for its type id as seen from AirspaceLayer and converts it by name: a plain
	 * AirspaceLayer yields aixm51_AirspaceLayer, and an AirspaceLayerWithSchedule yields
	 * aixm51_AirspaceLayerWithSchedule because its typeId(Class) answers with its own TYPE_ID for
	 * this invoker. A type id with no matching constant makes valueOf throw
	 * IllegalArgumentException, and a null value throws NullPointerException.
	 */
	public static Discriminator discriminator(final AirspaceLayer value) {

		return Discriminator.valueOf(value.typeId(AirspaceLayer.class));

	}

	public String typeId() {

		return TYPE_ID;

	}

	/**
	 * The object itself is returned as its delta identity, not a key built from its attributes.
	 */
	public Object deltaId() {

		return this;

	}

	/**
	 * The invoking class is ignored here; AirspaceLayerWithSchedule overrides this to choose which
	 * type id a given ancestor sees.
	 */
	public String typeId(final Class<?> invokerClass) {

		return typeId();

	}

	public void setFlightLevelRange(final FlightLevelRange flightLevelRange) {

		_flightLevelRange = flightLevelRange;

	}

	public FlightLevelRange getFlightLevelRange() {

		return _flightLevelRange;

	}

	public void setDiscreteLevelSeries(final GmlIdentifier discreteLevelSeries) {

		_discreteLevelSeries = discreteLevelSeries;

	}

	public GmlIdentifier getDiscreteLevelSeries() {

		return _discreteLevelSeries;

	}

	/**
	 * Returns a hashcode for this object.
	 */
	@Override
	public int hashCode() {

		// Only the discrete level series feeds the hash: shift is still 0 when it is added, so the
		// result is that object's hashCode, or 0 when the series is null. Layers that differ only
		// in their flight level range hash alike.
		int code = 0;
		int shift = 0;

		// _discreteLevelSeries
		code += (_discreteLevelSeries != null ? _discreteLevelSeries.hashCode() : 0) << shift;
		shift += 4;

		return code;

	}

	/**
	 * Returns true if this object is identical to the given object, based on a
	 * deep equality check.
	 */
	@Override
	public final boolean equals(final Object o) {

		// Any object that is not a ComplexModelObject, null included, is unequal; otherwise the
		// answer comes from deepEquals with a fresh IEM EqualsContext, so an override of
		// deepEquals also changes equals.
		if (o instanceof ComplexModelObject) {

			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));

		}

		return false;

	}

	/**
	 * Version used by the validate overloads that take none; it is built from the three components
	 * 24, 0, 0.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	@Override
	public final ClassTypeValidationError validate(final String role) {

		return validate(role, CURRENT_VERSION);

	}

	@Override
	public final ClassTypeValidationError validate(final String role, final NMVersion version) {

		// Wraps the role in a ValidateContext for the IEM model and the DEFAULT validation
		// context, then validates against the given version.
		return validate(new ValidateContext(ExchangeModelType.IEM,
		                                    ValidationContext.DEFAULT,
		                                    role), version);

	}

	@Override
	public ClassTypeValidationError validate(final ValidateContext context) {

		return validate(context, CURRENT_VERSION);

	}

	@Override
	public final ClassTypeDelta delta(final ModelObject other) {

		return delta(other, new DeltaContext(ExchangeModelType.IEM));

	}

	@Override
	public AirspaceLayer copy() {

		return deepCopy(new CopyContext(ExchangeModelType.IEM));

	}

	/**
	 * Identical references are equal at once; otherwise o must be an AirspaceLayer, subclass
	 * instances included, and both attributes must compare deep-equal through their engines, with
	 * && stopping at the first mismatch. Only these two attributes are compared, so an
	 * AirspaceLayerWithSchedule passed in here is judged on them alone.
	 */
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {

		boolean equals = this == o;

		if (!equals && o instanceof AirspaceLayer) {

			final AirspaceLayer that = (AirspaceLayer) o;

			equals = Engine.instance._flightLevelRange.deepEquals(_flightLevelRange, that._flightLevelRange, context)
			         && Engine.instance._discreteLevelSeries.deepEquals(_discreteLevelSeries, that._discreteLevelSeries,
			                                                            context);

		}

		return equals;

	}

	@Override
	public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {

		ClassTypeValidationError error = null;

		// A repeat visit returns the error stored for the first one instead of validating a shared
		// or cyclic object again.
		if (context.wasVisited(this)) {

			error = (ClassTypeValidationError) context.getVisitedDetails(this);

		} else {

			// Marked visited before validateClass runs, so a path that leads back to this object
			// during attribute validation stops at the check above instead of recursing.
			context.setVisited(this);

			error = validateClass(context, version);

			context.setVisitedDetails(this, error);

		}

		return error;

	}

	/**
	 * Combines an unsupported-version error, raised only where isSupportedBy returns false, with
	 * the attribute errors, through ClassTypeEngine.add under typeId(). Because typeId() is
	 * virtual, a subclass reaching this through super gets its own type id on the result.
	 */
	protected ClassTypeValidationError validateClass(final ValidateContext context,
	                                                 final NMVersion version) {

		ClassTypeValidationError error = null;

		if (!isSupportedBy(version)) {

			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));

		}

		final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		// The two remaining inputs to ClassTypeEngine.add are always null for this class.
		final String[] emElementErrorsStr = null;

		final Map<String, List<ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

	}

	/**
	 * Private, so a subclass calling validateClass through super still reaches this method and
	 * validates only these two attributes. The list starts as null and each AttributeEngine.add
	 * folds in one attribute's result.
	 */
	private List<AttributeValidationError> validateAttributes(final ValidateContext context,
	                                                          final NMVersion version) {

		List<AttributeValidationError> errors = null;

		errors = AttributeEngine.add(errors, Engine.instance._flightLevelRange.validate(_flightLevelRange, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._discreteLevelSeries.validate(_discreteLevelSeries, context, version));

		return errors;

	}

	/**
	 * Creates a fresh instance and fills it through deepCopyAttributes, where each attribute is
	 * copied by its engine under the given context.
	 */
	@Override
	public AirspaceLayer deepCopy(final CopyContext context) {

		final AirspaceLayer copy = new AirspaceLayer();

		deepCopyAttributes(copy, context);

		return copy;

	}

	/**
	 * Protected so a subclass can copy these two attributes into its own copy before adding its
	 * fields; the casts rely on each engine returning a value of the type it was given.
	 */
	protected void deepCopyAttributes(final AirspaceLayer copy, final CopyContext context) {

		copy._flightLevelRange = (FlightLevelRange) Engine.instance._flightLevelRange.deepCopy(_flightLevelRange, context);
		copy._discreteLevelSeries = (GmlIdentifier) Engine.instance._discreteLevelSeries.deepCopy(_discreteLevelSeries, context);

	}

	/**
	 * Returns null when the null check, the type id check and the attribute comparison all find no
	 * difference. The pair of this and o is marked visited first, so a cycle back to the same pair
	 * takes the stored result instead of recursing.
	 */
	@Override
	public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {

		ClassTypeDelta delta = null;

		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair)) {

			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);

		} else {

			context.setVisited(identityPair);

			if (o == null) {

				delta = new ClassTypeDelta();

				// Left is FALSE for this side, which is not null, and right is TRUE for o, which
				// is.
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();

				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);

				delta.setNullDelta(nullDelta);

			} else if (!typeId().equals(o.typeId())) {

				// Objects with different type ids are not compared attribute by attribute; only
				// the two type ids are reported.
				delta = new ClassTypeDelta();

				final StringTypeDelta typeIdDelta = new StringTypeDelta();

				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());

				delta.setTypeIdDelta(typeIdDelta);

			} else {

				// The cast holds because o carries this object's type id; a null list means no
				// attribute differs, and then no ClassTypeDelta is built.
				final List<AttributeDelta> attributeDeltaList = deltaAttributes((AirspaceLayer) o, context);

				if (attributeDeltaList != null) {

					delta = new ClassTypeDelta();

					delta.setTypeId(typeId());

					final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);

					delta.setAttributeDeltas(attributeDeltas);

				}

			}

			// Only a non-null delta is stored against the pair.
			if (delta != null) {

				context.setVisitedDetails(identityPair, delta);

			}

		}

		return delta;

	}

	/**
	 * The policy is looked up under this class's own TYPE_ID even when a subclass calls this
	 * through super. With no policy both attributes are compared with their default algorithms;
	 * with one, only the attributes it names are compared, each with the algorithm it assigns. For
	 * example, a policy naming only discreteLevelSeries leaves flight level range changes out of
	 * the result.
	 */
	protected List<AttributeDelta> deltaAttributes(final AirspaceLayer that, final DeltaContext context) {

		List<AttributeDelta> deltas = null;

		final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

		if (classPolicy == null) {

			deltas = AttributeEngine.add(deltas, Engine.instance._flightLevelRange.delta(_flightLevelRange, that._flightLevelRange, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._discreteLevelSeries.delta(_discreteLevelSeries, that._discreteLevelSeries, context));

		} else {

			if (classPolicy.containsAttribute(Attributes.flightLevelRange)) {

				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightLevelRange);

				deltas = AttributeEngine.add(deltas, Engine.instance._flightLevelRange.delta(_flightLevelRange,
				                                                                             that._flightLevelRange,
				                                                                             algorithm,
				                                                                             context));

			}

			if (classPolicy.containsAttribute(Attributes.discreteLevelSeries)) {

				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.discreteLevelSeries);

				deltas = AttributeEngine.add(deltas, Engine.instance._discreteLevelSeries.delta(_discreteLevelSeries,
				                                                                                that._discreteLevelSeries,
				                                                                                algorithm,
				                                                                                context));

			}

		}

		return deltas;

	}

	/**
	 * Attribute keys for the engines and delta policies; every constant reports support for every
	 * version.
	 */
	public enum Attributes
		implements
			Versioned
	{

		flightLevelRange,
		discreteLevelSeries, ;

		public boolean isSupportedBy(final NMVersion version) {

			return true;

		}

	}

	public boolean isSupportedBy(final NMVersion version) {

		return true;

	}

	/**
	 * Single shared engine holding one AttributeEngine per attribute, which the instance methods
	 * above reach through Engine.instance; the constructor arguments mark the class as neither
	 * abstract nor final.
	 */
	public static class Engine extends ClassEngine {

		public static final Engine instance = new Engine(AirspaceLayer.class, false, false);

		/**
		 * Set by initialise and read directly by AirspaceLayer's equality, copy, validation and
		 * delta methods.
		 */
		public AttributeEngine<Attributes> _flightLevelRange;
		public AttributeEngine<Attributes> _discreteLevelSeries;

		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {

			super((Class) type, isAbstract, isFinal);

		}

		@Override
		protected void initialise() {

			super.initialise();

			// One set of affecting contexts is shared by both attribute engines; it and the
			// per-context maps are left empty here.
			final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			{

				// Flight level range values are handled as a class type by FlightLevelRange's own
				// engine.
				final TypeEngine defaultEngine = new ClassTypeEngine(FlightLevelRange.Engine.instance);

				final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

				_flightLevelRange = new AttributeEngine(Attributes.flightLevelRange,
				                                        false,
				                                        defaultEngine,
				                                        contextualEngines,
				                                        contextualOptionality,
				                                        affectingContexts);

			}

			{

				// Discrete level series values are handled as a class type by GmlIdentifier's
				// engine.
				final TypeEngine defaultEngine = new ClassTypeEngine(GmlIdentifier.Engine.instance);

				final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

				_discreteLevelSeries = new AttributeEngine(Attributes.discreteLevelSeries,
				                                           false,
				                                           defaultEngine,
				                                           contextualEngines,
				                                           contextualOptionality,
				                                           affectingContexts);

			}

		}

		/**
		 * Returns a new AirspaceLayer with both attributes null.
		 */
		@Override
		public AirspaceLayer create() {

			return new AirspaceLayer();

		}

	}

}
