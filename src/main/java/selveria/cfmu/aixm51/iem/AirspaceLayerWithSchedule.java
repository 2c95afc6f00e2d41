/*
 * Extends the airspace layer with a list of timesheets and a special date authority string, adding
 * both to equality, copying, validation and delta computation. Each override first lets
 * AirspaceLayer handle the flight level range and discrete level series, then processes its own
 * two attributes through this class's Engine.instance, whose initialise builds the base attribute
 * engines before adding its own. Validation and delta keep the base class's visited bookkeeping in
 * the context passed in. The type id reported for these objects is always
 * aixm51_AirspaceLayerWithSchedule, whichever class asks.
 */
package selveria.cfmu.aixm51.iem;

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
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.UuidEngine;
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

public class AirspaceLayerWithSchedule
	extends
		AirspaceLayer
{

	private static final long serialVersionUID = 0x1L;

	/**
	 * Hides AirspaceLayer.TYPE_ID; typeId() and this class's own delta policy lookup use this
	 * value, while the base deltaAttributes still looks up its policy under the base id.
	 */
	public static final String TYPE_ID = "aixm51_AirspaceLayerWithSchedule";

	private List<Timesheet> _timeIntervals;
	private String _specialDateAuthority;

	@Override
	public String typeId() {

		return TYPE_ID;

	}

	@Override
	public Object deltaId() {

		return this;

	}

	/**
	 * Answers with this TYPE_ID when asked by this class or by AirspaceLayer, which is what lets
	 * AirspaceLayer.discriminator map this object to aixm51_AirspaceLayerWithSchedule. Any other
	 * invoker goes to the base method, which calls the overridden typeId() and so returns the same
	 * id.
	 */
	@Override
	public String typeId(final Class<?> invokerClass) {

		if (invokerClass == AirspaceLayerWithSchedule.class || invokerClass == AirspaceLayerWithSchedule.class.getSuperclass()) {

			return TYPE_ID;

		}

		return super.typeId(invokerClass);

	}

	public void setTimeIntervals(final List<Timesheet> timeIntervals) {

		// Keeps the list reference as given.
		_timeIntervals = timeIntervals;

	}

	public List<Timesheet> getTimeIntervals() {

		return _timeIntervals;

	}

	public void setSpecialDateAuthority(final String specialDateAuthority) {

		_specialDateAuthority = specialDateAuthority;

	}

	public String getSpecialDateAuthority() {

		return _specialDateAuthority;

	}

	/**
	 * Returns a hashcode for this object.
	 */
	@Override
	public int hashCode() {

		// The hash is the base one, from the discrete level series only; layers differing only in
		// time intervals or special date authority hash alike.
		int code = super.hashCode();

		return code;

	}

	/**
	 * Same as the base copy but typed to return this subclass, since deepCopy here builds an
	 * AirspaceLayerWithSchedule.
	 */
	@Override
	public AirspaceLayerWithSchedule copy() {

		return deepCopy(new CopyContext(ExchangeModelType.IEM));

	}

	@Override
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {

		// When o is this same object every other check is skipped. Otherwise the base comparison
		// runs first and accepts any AirspaceLayer; the instanceof check then rejects a plain
		// AirspaceLayer, so only schedule layers with equal base attributes, equal timesheet lists
		// and equal authority strings are equal.
		boolean equals = this == o;

		if (!equals && super.deepEquals(o, context) && o instanceof AirspaceLayerWithSchedule) {

			final AirspaceLayerWithSchedule that = (AirspaceLayerWithSchedule) o;

			equals = Engine.instance._timeIntervals.deepEquals(_timeIntervals, that._timeIntervals, context)
			         && Engine.instance._specialDateAuthority.deepEquals(_specialDateAuthority, that._specialDateAuthority, context);

		}

		return equals;

	}

	/**
	 * Repeats the base visited bookkeeping; the validateClass call resolves to this class's
	 * override, which adds the schedule attributes.
	 */
	@Override
	public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {

		ClassTypeValidationError error = null;

		if (context.wasVisited(this)) {

			error = (ClassTypeValidationError) context.getVisitedDetails(this);

		} else {

			context.setVisited(this);

			error = validateClass(context, version);

			context.setVisitedDetails(this, error);

		}

		return error;

	}

	@Override
	protected ClassTypeValidationError validateClass(final ValidateContext context,
	                                                 final NMVersion version) {

		// The base step validates the two base attributes through the base's private
		// validateAttributes and tags its result with this object's type id, since typeId() is
		// virtual.
		final ClassTypeValidationError error = super.validateClass(context, version);

		final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		final String[] emElementErrorsStr = null;

		final Map<String, List<ValidationError>> validationErrorsStr = null;

		// Merges the base result with this class's attribute errors into one error under this type
		// id.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

	}

	/**
	 * Private, so it shadows nothing in the base; each class validates only its own attributes.
	 */
	private List<AttributeValidationError> validateAttributes(final ValidateContext context,
	                                                          final NMVersion version) {

		List<AttributeValidationError> errors = null;

		errors = AttributeEngine.add(errors, Engine.instance._timeIntervals.validate(_timeIntervals, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._specialDateAuthority.validate(_specialDateAuthority, context, version));

		return errors;

	}

	@Override
	public AirspaceLayerWithSchedule deepCopy(final CopyContext context) {

		// Creating the subclass instance keeps the copy's runtime type, and deepCopyAttributes
		// then fills base and schedule attributes.
		final AirspaceLayerWithSchedule copy = new AirspaceLayerWithSchedule();

		deepCopyAttributes(copy, context);

		return copy;

	}

	/**
	 * Overloads the base method rather than overriding it, since the parameter type differs;
	 * super.deepCopyAttributes copies the two base attributes first.
	 */
	protected void deepCopyAttributes(final AirspaceLayerWithSchedule copy, final CopyContext context) {

		super.deepCopyAttributes(copy, context);

		// The unchecked cast relies on the list engine returning a List of timesheets.
		copy._timeIntervals = (List<Timesheet>) Engine.instance._timeIntervals.deepCopy(_timeIntervals, context);
		copy._specialDateAuthority = (String) Engine.instance._specialDateAuthority.deepCopy(_specialDateAuthority, context);

	}

	/**
	 * Same steps as the base delta, but attribute comparison goes through this class's
	 * deltaAttributes, which includes the base attributes. A plain AirspaceLayer compared with
	 * this one differs in type id and yields only a type id delta.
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

			} else {

				// The cast holds because o reports this class's type id.
				final List<AttributeDelta> attributeDeltaList = deltaAttributes((AirspaceLayerWithSchedule) o, context);

				if (attributeDeltaList != null) {

					delta = new ClassTypeDelta();

					delta.setTypeId(typeId());

					final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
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

	/**
	 * Starts from the base attribute deltas, filtered by any policy stored under
	 * aixm51_AirspaceLayer, then adds the schedule attributes under the policy for this class's
	 * TYPE_ID. For example, with a policy only for this class naming timeIntervals, both base
	 * attributes are still compared with default algorithms while the special date authority is
	 * skipped.
	 */
	protected List<AttributeDelta> deltaAttributes(final AirspaceLayerWithSchedule that,
	                                               final DeltaContext context) {

		List<AttributeDelta> deltas = super.deltaAttributes(that, context);

		final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

		if (classPolicy == null) {

			deltas = AttributeEngine.add(deltas, Engine.instance._timeIntervals.delta(_timeIntervals, that._timeIntervals, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._specialDateAuthority.delta(_specialDateAuthority,
			                                                                                 that._specialDateAuthority,
			                                                                                 context));

		} else {

			if (classPolicy.containsAttribute(Attributes.timeIntervals)) {

				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.timeIntervals);

				deltas = AttributeEngine.add(deltas, Engine.instance._timeIntervals.delta(_timeIntervals,
				                                                                          that._timeIntervals,
				                                                                          algorithm,
				                                                                          context));

			}

			if (classPolicy.containsAttribute(Attributes.specialDateAuthority)) {

				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.specialDateAuthority);

				deltas = AttributeEngine.add(deltas, Engine.instance._specialDateAuthority.delta(_specialDateAuthority,
				                                                                                 that._specialDateAuthority,
				                                                                                 algorithm,
				                                                                                 context));

			}

		}

		return deltas;

	}

	/**
	 * Lists the base attributes again beside the two new ones; the base attribute engines still
	 * use AirspaceLayer.Attributes keys, and only timeIntervals and specialDateAuthority from this
	 * enum are used in this class.
	 */
	public enum Attributes
		implements
			Versioned
	{

		flightLevelRange,
		discreteLevelSeries,
		timeIntervals,
		specialDateAuthority, ;

		public boolean isSupportedBy(final NMVersion version) {

			return true;

		}

	}

	@Override
	public boolean isSupportedBy(final NMVersion version) {

		return true;

	}

	/**
	 * Inherits the base attribute engines, so this instance also carries flight level range and
	 * discrete level series engines, though the base methods read theirs from
	 * AirspaceLayer.Engine.instance.
	 */
	public static class Engine
		extends
			AirspaceLayer.Engine
	{

		public static final Engine instance = new Engine(AirspaceLayerWithSchedule.class, false, false);

		public AttributeEngine<Attributes> _timeIntervals;
		public AttributeEngine<Attributes> _specialDateAuthority;

		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {

			super(type, isAbstract, isFinal);

		}

		@Override
		protected void initialise() {

			// The base attribute engines are built first, so this engine holds all four.
			super.initialise();

			final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

			{

				// Time intervals use a list engine whose elements are each handled by the
				// Timesheet class engine.
				final TypeEngine defaultEngine = new ListTypeEngine(null,
				                                                    null,
				                                                    false,
				                                                    false,
				                                                    false,
				                                                    false,
				                                                    new ClassTypeEngine(Timesheet.Engine.instance));

				final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

				_timeIntervals = new AttributeEngine(Attributes.timeIntervals,
				                                     false,
				                                     defaultEngine,
				                                     contextualEngines,
				                                     contextualOptionality,
				                                     affectingContexts);

			}

			{

				// The special date authority, though held as a String, is handled by a typedef
				// engine over UuidEngine.
				final TypeEngine defaultEngine = new TypedefTypeEngine(UuidEngine.instance);

				final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

				_specialDateAuthority = new AttributeEngine(Attributes.specialDateAuthority,
				                                            false,
				                                            defaultEngine,
				                                            contextualEngines,
				                                            contextualOptionality,
				                                            affectingContexts);

			}

		}

		/**
		 * Returns a new instance with all four attributes null.
		 */
		@Override
		public AirspaceLayerWithSchedule create() {

			return new AirspaceLayerWithSchedule();

		}

	}

}
