/*
 * Represents a query that carries a traffic day and an array of traffic-volume ids, and supplies
 * the exchange-model operations: type identity, deep equality, validation, deep copy and delta
 * computation. Each operation first delegates to the Query superclass, then handles the two
 * attributes through the matching AttributeEngine held by the shared singleton Engine.instance,
 * whose initialise method builds those engines. Validation and delta store their results in the
 * given context, keyed by the object or by the compared pair, so a second visit in a cyclic graph
 * returns the stored result instead of recursing again.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.cua.domain.Date;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbqTvActivation extends Query {

	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_atfcm_DbqTvActivation";

	private Date _dayOfTraffic;
	private String[] _tvids;

	@Override
	public String typeId() {
		return TYPE_ID;
	}

	@Override
	public Object deltaId() {
		return this;
	}

	@Override
	public String typeId(Class<?> invokerClass) {
		// Returns TYPE_ID when called on behalf of this class or its direct superclass; any other
		// invoker class falls through to the superclass's answer.
		if (invokerClass == DbqTvActivation.class || invokerClass == DbqTvActivation.class.getSuperclass()) {
			return TYPE_ID;
		}
		return super.typeId(invokerClass);
	}

	public void setDayOfTraffic(Date _dayOfTraffic) {
		this._dayOfTraffic = _dayOfTraffic;
	}

	public Date getDayOfTraffic() {
		return _dayOfTraffic;
	}

	public void setTvids(String[] _tvids) {
		this._tvids = _tvids;
	}

	public String[] getTvids() {
		return _tvids;
	}

	@Override
	public int hashCode() {
		// Neither _dayOfTraffic nor _tvids feeds the hash, so two instances that differ only in
		// these fields can share a hash code; deepEquals is what compares them.
		int code = super.hashCode();
		return code;
	}

	@Override
	public DbqTvActivation copy() {
		// A new CopyContext for the IEM model type is built on every call, so each top-level copy
		// starts with its own copy bookkeeping.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = (this == o);
		// The identity check short-circuits, and the superclass comparison runs before the
		// instanceof test. The && chain stops at the first mismatch, so the tvids array is
		// compared only when the days are equal.
		if (!equals && super.deepEquals(o, context) && o instanceof DbqTvActivation) {
			DbqTvActivation that = (DbqTvActivation) o;
			equals =
				Engine.instance._dayOfTraffic.deepEquals(this._dayOfTraffic, that._dayOfTraffic, context) &&
				Engine.instance._tvids.deepEquals(this._tvids, that._tvids, context);
		}
		return equals;
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context, final NMVersion version) {
		ClassTypeValidationError error = null;
		// The object is marked before validateClass runs, so a nested visit back to it takes this
		// cached branch instead of recursing. Its details are stored only after validateClass
		// returns.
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
	protected ClassTypeValidationError validateClass(ValidateContext context, final NMVersion version) {
		ClassTypeValidationError error = super.validateClass(context, version);
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		// No element-level or per-context errors are produced at this level, so both are passed as
		// null. ClassTypeEngine.add merges the superclass error and the attribute errors under
		// this type id.
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, final NMVersion version) {
		// The list starts as null and goes through AttributeEngine.add once per attribute,
		// dayOfTraffic first, then tvids.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._dayOfTraffic.validate(_dayOfTraffic, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._tvids.validate(_tvids, context, version));
		return errors;
	}

	@Override
	public DbqTvActivation deepCopy(CopyContext context) {
		DbqTvActivation copy = new DbqTvActivation();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(final DbqTvActivation copy, CopyContext context) {
		// Superclass fields are copied first. Each attribute is then copied by its engine with the
		// same context, and the casts rely on the engines returning a Date and a String array.
		super.deepCopyAttributes(copy, context);
		copy._dayOfTraffic = (Date) Engine.instance._dayOfTraffic.deepCopy(this._dayOfTraffic, context);
		copy._tvids = (String[]) Engine.instance._tvids.deepCopy(this._tvids, context);
	}

	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		// The cache key is the (this, o) pair, so comparing the same two objects again reuses the
		// stored delta.
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// A null counterpart yields a delta holding only a null flag, left FALSE and right
			// TRUE, meaning this side is present and the other is absent.
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (! typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqTvActivation) o, context);
				// If deltaAttributes returns null, no ClassTypeDelta is built, the method returns
				// null and nothing is stored as visited details.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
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

	protected List<AttributeDelta> deltaAttributes(DbqTvActivation that, DeltaContext context) {
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		// With no policy registered for TYPE_ID, both attributes are compared with the engines'
		// default algorithms. With a policy, only the attributes it lists are compared, each with
		// the algorithm it names. For example, a policy listing only tvids makes a changed
		// dayOfTraffic produce no attribute delta.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(DbqTvActivation.TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._dayOfTraffic.delta(_dayOfTraffic, that._dayOfTraffic, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._tvids.delta(_tvids, that._tvids, context));
		} else {
			if (classPolicy.containsAttribute(Attributes.dayOfTraffic)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dayOfTraffic);
				deltas = AttributeEngine.add(deltas, Engine.instance._dayOfTraffic.delta(_dayOfTraffic, that._dayOfTraffic, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.tvids)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tvids);
				deltas = AttributeEngine.add(deltas, Engine.instance._tvids.delta(_tvids, that._tvids, algorithm, context));
			}
		}
		return deltas;
	}

	public enum Attributes implements Versioned {

		dayOfTraffic, tvids;

		/**
		 * Every attribute reports itself as supported, whatever the version.
		 */
		public boolean isSupportedBy (final NMVersion version) {
			return true;
		}
	}

	@Override
	public boolean isSupportedBy(final NMVersion version) {
		return true;
	}

	public static class Engine extends Query.Engine {

		/**
		 * The singleton is built as neither abstract nor final, and the instance methods above
		 * read its two attribute engine fields.
		 */
		public static final DbqTvActivation.Engine instance = new DbqTvActivation.Engine(DbqTvActivation.class, false, false);

		public AttributeEngine<Attributes> _dayOfTraffic;
		public AttributeEngine<Attributes> _tvids;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {
			super.initialise();
			// shared by both attribute engines
			Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			{
				// dayOfTraffic is handled by a class engine wrapping Date's engine, and its
				// contextual engine and optionality maps are left empty.
				TypeEngine defaultEngine = new ClassTypeEngine(Date.Engine.instance);
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality =
					new HashMap<ValidationContext, AttributePresence>();
				_dayOfTraffic = new AttributeEngine<Attributes>(Attributes.dayOfTraffic, false,defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
			{
				// tvids is handled by an array engine whose elements go through a typedef engine
				// over TrafficVolumeIdEngine. As with dayOfTraffic, its contextual maps stay
				// empty.
				TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(TrafficVolumeIdEngine.instance));
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality =
					new HashMap<ValidationContext, AttributePresence>();
				_tvids = new AttributeEngine<Attributes>(Attributes.tvids, false,defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
		}

		@Override
		public DbqTvActivation create() {
			// The new instance has both attributes null until its setters or deepCopyAttributes
			// fill them.
			return new DbqTvActivation();
		}
	}
}
