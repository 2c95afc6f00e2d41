/*
 * Models a flight query subtype that adds a time attribute and a yes/no flag to what FlightQuery
 * holds. A shared Engine singleton builds one attribute engine per field. Validation, deep copy,
 * deep equality and delta each run the superclass step first, then call those attribute engines
 * for the two fields. Validation and delta results are memoised in their contexts, so repeated or
 * cyclic visits reuse the first result. Delta comparison can be limited per attribute by a class
 * policy looked up under this type id.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AllFlightQuery extends FlightQuery {

	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_atfcm_AllFlightQuery";

	@Override
	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		return this;
	}

	/**
	 * Returns this type id when asked for this class or its direct superclass, and defers to the
	 * superclass for any other invoker.
	 */
	@Override
	public String typeId(Class<?> invokerClass) {
		if ((invokerClass == AllFlightQuery.class) || (invokerClass == AllFlightQuery.class.getSuperclass())) {
			return AllFlightQuery.TYPE_ID;
		} else {
			return super.typeId(invokerClass);
		}
	}

	private selveria.cfmu.cua.domain.TimeHHMMDate _time;

	private StatusYesNo _useQueryPeriod;

	/**
	 * Keys for the two attributes, used by the attribute engines and by delta policies; each is
	 * supported in every version.
	 */
	public static enum Attributes implements Versioned {
		time,
		useQueryPeriod;

		@Override
		public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) {
			boolean supported = true;

			return supported;
		}
	}

	@Override
	public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) {
		boolean supported = true;

		return supported;
	}

	public static class Engine extends FlightQuery.Engine {
		/**
		 * Shared singleton that every instance method below uses to reach the attribute engines;
		 * built as a concrete, non-final class engine.
		 */
		public static final Engine instance = new Engine(AllFlightQuery.class, false, false);

		public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _time;
		public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _useQueryPeriod;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		protected void initialise() {
			// Superclass attributes are set up first, then one AttributeEngine for each field of
			// this class.
			super.initialise();

			// shared by all attribute engines of this class
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			{
				// time is a class-typed value, so its engine wraps the TimeHHMMDate engine; no
				// contextual engine or presence override is given for it.
				selveria.cfmu.common.em.engine.TypeEngine defaultEngine = new ClassTypeEngine(selveria.cfmu.cua.domain.TimeHHMMDate.Engine.instance);
				Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
				
				_time = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.time, true
					, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
			
			{
				// useQueryPeriod is an enum value, so its engine wraps the StatusYesNo enum
				// engine, again with no contextual overrides.
				selveria.cfmu.common.em.engine.TypeEngine defaultEngine = new selveria.cfmu.common.em.engine.EnumTypeEngine(StatusYesNo.Engine.instance);
				Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
				
				_useQueryPeriod = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.useQueryPeriod, false
					, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
		}

		public AllFlightQuery create() {
			return new AllFlightQuery();
		}
	}

	public void setTime(selveria.cfmu.cua.domain.TimeHHMMDate _time) {
		this._time = _time;
	}

	public selveria.cfmu.cua.domain.TimeHHMMDate getTime() {
		return this._time;
	}

	public void setUseQueryPeriod(StatusYesNo _useQueryPeriod) {
		this._useQueryPeriod = _useQueryPeriod;
	}

	public StatusYesNo getUseQueryPeriod() {
		return this._useQueryPeriod;
	}

	@Override
	public int hashCode() {
		// Only the superclass hash is used; time and useQueryPeriod do not change it.
		int code = super.hashCode();
		return code;
	}

	public AllFlightQuery copy() {
		// Starts a fresh IEM copy context for each top-level copy.
		return deepCopy(new selveria.cfmu.common.em.engine.CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
	}

	public boolean deepEquals(selveria.cfmu.common.em.ComplexModelObject o, selveria.cfmu.common.em.engine.EqualsContext context) {
		boolean equals = (this == o);
		// Identity decides at once; otherwise the superclass fields must match and o must be an
		// AllFlightQuery before both attributes are compared through their engines, which share
		// the same context.
		if (!equals && super.deepEquals(o, context) && (o instanceof AllFlightQuery)) {
			AllFlightQuery that = (AllFlightQuery) o;
			equals = (Engine.instance._time.deepEquals(this._time, that._time, context))
				&& (Engine.instance._useQueryPeriod.deepEquals(this._useQueryPeriod, that._useQueryPeriod, context)
					);
		}
		return equals;
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context,
			selveria.cfmu.cua.NMVersion version) {
		ClassTypeValidationError error = null;

		// Memoised per object: a second visit, including one reached through a cycle, returns the
		// error the first visit stored, and setVisited runs before validateClass so recursion
		// stops.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context
					.getVisitedDetails(this);
		} else {
			context.setVisited(this);

			error = validateClass(context, version);

			context.setVisitedDetails(this, error);
		}

		return error;
	}

	@Override
	protected ClassTypeValidationError validateClass(
			ValidateContext context,
			selveria.cfmu.cua.NMVersion version) {
		ClassTypeValidationError error = super.validateClass(context, version);

		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(
				context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		// Merges the superclass error with this class's attribute errors under this type id; there
		// are no element or named errors here, so both are passed as null.
		return ClassTypeEngine.add(typeId()
				, error,
				attributeValidationErrorList,
				emElementErrorsStr,
				validationErrorsStr
				);
	}

	private List<AttributeValidationError> validateAttributes(
			ValidateContext context,
			selveria.cfmu.cua.NMVersion version) {
		// Starts as null and goes through AttributeEngine.add once per field, so the result may
		// stay null when neither attribute reports a problem.
		List<AttributeValidationError> errors = null;

		errors = AttributeEngine.add(errors,
				Engine.instance._time.validate(this._time, context, version));
		errors = AttributeEngine.add(errors,
				Engine.instance._useQueryPeriod.validate(this._useQueryPeriod, context, version));

		return errors;
	}

	public AllFlightQuery deepCopy(selveria.cfmu.common.em.engine.CopyContext context) {
		// A bare instance is created first and then filled: superclass fields before these two,
		// each copied by its attribute engine with the shared context.
		AllFlightQuery copy = new AllFlightQuery();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(AllFlightQuery copy, selveria.cfmu.common.em.engine.CopyContext context) {
		super.deepCopyAttributes(copy, context);

		copy._time = (selveria.cfmu.cua.domain.TimeHHMMDate) Engine.instance._time.deepCopy(this._time, context);
		copy._useQueryPeriod = (StatusYesNo) Engine.instance._useQueryPeriod.deepCopy(this._useQueryPeriod, context);

	}

	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// A null other side gives a null delta, false on this side and true on the other; a
			// different type id gives only a type-id delta, and no attributes are compared.
			if (o == null) {
				delta = new ClassTypeDelta();

				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);

				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				// types are inconsistent
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				// The type ids match, so o is cast and compared field by field; if the returned
				// list is null, no delta is built and the method returns null.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((AllFlightQuery) o, context);
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a non-null delta is stored as the pair's details; for equal objects nothing is
			// stored.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(AllFlightQuery that, DeltaContext context) {
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);

		// A policy registered under this type id narrows the comparison. Without one, both
		// attributes are compared with the engine's plain delta. With one, only the attributes it
		// contains are compared, each with the algorithm it supplies. Example: a policy naming
		// only time skips useQueryPeriod even when the flags differ.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(AllFlightQuery.TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._time.delta(this._time, that._time, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._useQueryPeriod.delta(this._useQueryPeriod, that._useQueryPeriod, context));
		} else {
			if (classPolicy.containsAttribute(AllFlightQuery.Attributes.time)) {

				TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm) classPolicy.getTypeDeltaAlgorithm(AllFlightQuery.Attributes.time);
				deltas = AttributeEngine.add(deltas, Engine.instance._time.delta(this._time, that._time, algorithm, context));
			}
			if (classPolicy.containsAttribute(AllFlightQuery.Attributes.useQueryPeriod)) {

				TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm) classPolicy.getTypeDeltaAlgorithm(AllFlightQuery.Attributes.useQueryPeriod);
				deltas = AttributeEngine.add(deltas, Engine.instance._useQueryPeriod.delta(this._useQueryPeriod, that._useQueryPeriod, algorithm, context));
			}
		}
		return deltas;
	}

}
