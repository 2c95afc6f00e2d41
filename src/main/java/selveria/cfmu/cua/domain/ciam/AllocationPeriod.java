/*
 * Defines a versioned exchange-model record pairing an AUP status, a period, an altitude range and
 * an optional fully-allocated flag, and routes its equality, copying, validation and delta
 * operations through per-attribute engines. Every public operation builds the matching context for
 * ExchangeModelType.IEM and hands off to a context-taking overload that walks the four attributes
 * in the same order. The nested Engine singleton owns one AttributeEngine per attribute, and each
 * instance method reads them through Engine.instance. Validation and delta record each visited
 * object or pair in their context so that repeated or cyclic references reuse the stored result.
 */
package selveria.cfmu.cua.domain.ciam;

import selveria.cfmu.airspace.iem.fua.AupStatus;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AllocationPeriod
	implements ModelClass {

	private static final long serialVersionUID = 1L;

	/**
	 * Also serves as the key for looking up a ClassDeltaPolicy in deltaAttributes, and is compared
	 * against the other object's typeId when deltas are computed.
	 */
	public static final String TYPE_ID = "_ciam_AllocationPeriod";

	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * Returns the object itself, so delta identity is this instance rather than any field value.
	 */
	public Object deltaId() {
		return this;
	}

	public String typeId(final Class<?> invokerClass) {
		return typeId();
	}

	private AupStatus _status;

	public void setStatus(final AupStatus status) {
		_status = status;
	}

	public AupStatus getStatus() {
		return _status;
	}

	private Period _period;

	public void setPeriod(final Period period) {
		_period = period;
	}

	public Period getPeriod() {
		return _period;
	}

	private AltitudeRange _flRange;

	public void setFlRange(final AltitudeRange flRange) {
		_flRange = flRange;
	}

	public AltitudeRange getFlRange() {
		return _flRange;
	}

	private boolean _flightRangeFullyAllocated;
	/**
	 * Starts true, so a fresh instance has no flag value and the getter throws until
	 * setFlightRangeFullyAllocated is called.
	 */
	private boolean _flightRangeFullyAllocatedNull = true;

	/**
	 * Setting any value, including false, clears the null marker; for example, after set(false)
	 * the getter returns false instead of throwing.
	 */
	public void setFlightRangeFullyAllocated(final boolean flightRangeFullyAllocated) {
		_flightRangeFullyAllocated = flightRangeFullyAllocated;
		_flightRangeFullyAllocatedNull = false;
	}

	/**
	 * Throws UndefinedPrimitiveFieldException rather than returning the default false, so callers
	 * must check isFlightRangeFullyAllocatedNull first when the flag may be unset.
	 */
	public boolean getFlightRangeFullyAllocated() {
		if (_flightRangeFullyAllocatedNull) {
			throw new UndefinedPrimitiveFieldException("flightRangeFullyAllocated");
		}
		return _flightRangeFullyAllocated;
	}

	/**
	 * Only raises the marker; the previous boolean stays in the field, but equality, validation
	 * and delta ignore it while the marker is set.
	 */
	public void setFlightRangeFullyAllocatedNull() {
		_flightRangeFullyAllocatedNull = true;
	}

	public boolean isFlightRangeFullyAllocatedNull() {
		return _flightRangeFullyAllocatedNull;
	}

	/**
	 * Every instance hashes to 0, so objects that deepEquals judges equal always agree on hash
	 * code whatever their field values.
	 */
	public int hashCode() {
		int code = 0;
		return code;
	}

	/**
	 * Anything that is not a ComplexModelObject is unequal, null included; otherwise equality is
	 * the deep field comparison under a fresh IEM context.
	 */
	public final boolean equals(final Object o) {
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}

	/**
	 * Current NMVersion (24.0.0)
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	public final ClassTypeValidationError validate(final String role) {
		return validate(role, CURRENT_VERSION);
	}

	/**
	 * Wraps the role in a ValidateContext using ValidationContext.DEFAULT before validating
	 * against the given version.
	 */
	public final ClassTypeValidationError validate(final String role, final NMVersion version) {
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
	}

	public ClassTypeValidationError validate(final ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	public final ClassTypeDelta delta(final ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	/**
	 * Uses a fresh CopyContext, so nested values are copied through their type engines rather than
	 * shared.
	 */
	public AllocationPeriod copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Identity short-cuts to true; otherwise only another AllocationPeriod can match, and the
	 * fields are compared in declaration order, stopping at the first difference.
	 */
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
		boolean equals = (this == o);
		if (!equals && o instanceof AllocationPeriod) {
			final AllocationPeriod that = (AllocationPeriod) o;
			equals =	Engine.instance._status.deepEquals(_status,
								 that._status, 
								 context)
						&& Engine.instance._period.deepEquals(_period,
								 that._period, 
								 context)
						&& Engine.instance._flRange.deepEquals(_flRange,
								 that._flRange, 
								 context)
						&& Engine.instance._flightRangeFullyAllocated.deepEquals(_flightRangeFullyAllocated, _flightRangeFullyAllocatedNull,
								 that._flightRangeFullyAllocated, that._flightRangeFullyAllocatedNull, 
								 context);
		}
		return equals;
	}

	/**
	 * Marks this object visited before validating it, so a cyclic reference that leads back here
	 * returns the stored details instead of validating again.
	 */
	public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
		ClassTypeValidationError error = null;
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else {
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
		ClassTypeValidationError error = null;
		// isSupportedBy below returns true for every version, so this unsupported-version error is
		// never built for this class.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		final String[] emElementErrorsList = null;
		final Map<String, List<ValidationError>> validationErrorsList = null;
		// Combines the type id, the optional version error and the per-attribute errors into the
		// result; the two element-level error lists are passed as null.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsList, validationErrorsList);
	}

	private List<AttributeValidationError> validateAttributes(	final ValidateContext context, final NMVersion version) {
		// The list starts as null and is threaded through each AttributeEngine.add call, each
		// attribute's engine validating its value against the context and version.
		List<AttributeValidationError> errors = null;
		errors =	AttributeEngine.add(errors, 
							 Engine.instance._status.validate(_status,
								context,
								version));
		errors =	AttributeEngine.add(errors, 
							 Engine.instance._period.validate(_period,
								context,
								version));
		errors =	AttributeEngine.add(errors, 
							 Engine.instance._flRange.validate(_flRange,
								context,
								version));
		// The boolean is validated together with its null marker, so its engine can tell an absent
		// flag from a false one.
		errors =	AttributeEngine.add(errors, 
							 Engine.instance._flightRangeFullyAllocated.validate(_flightRangeFullyAllocated, 
					 _flightRangeFullyAllocatedNull, 	context, version));
		return errors;
	}

	public AllocationPeriod deepCopy(final CopyContext context) {
		final AllocationPeriod copy = new AllocationPeriod();
		deepCopyAttributes(copy, context);
		return copy;
	}

	/**
	 * Reference fields are copied through their engines with the shared context; the flag and its
	 * null marker are copied directly, so an unset flag stays unset in the copy.
	 */
	protected	void deepCopyAttributes(final AllocationPeriod copy, final CopyContext context) {
		copy._status = 
			(AupStatus)Engine.instance._status.deepCopy(_status,
				context);
		copy._period = 
			(Period)Engine.instance._period.deepCopy(_period,
				context);
		copy._flRange = 
			(AltitudeRange)Engine.instance._flRange.deepCopy(_flRange,
				context);
		copy._flightRangeFullyAllocated = _flightRangeFullyAllocated;
		copy._flightRangeFullyAllocatedNull = _flightRangeFullyAllocatedNull;
	}

	public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
		ClassTypeDelta delta = null;
		// The visited key is the pair of this object and the other one, so comparing the same two
		// objects again reuses the earlier delta.
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else {
			context.setVisited(identityPair);
			// When the other side is null, the delta holds only a boolean null delta with left
			// FALSE for this object and right TRUE for the missing one.
			if (o == null) {
				delta = new ClassTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else {
				final List<AttributeDelta> attributeDeltaList = deltaAttributes((AllocationPeriod)o, context);
				// A null attribute list means no attribute differed, so the result stays null and
				// equal pairs return null.
				if (attributeDeltaList != null) { 
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			} 
			// Only a non-null delta is stored as visited details; equal pairs store nothing.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(final AllocationPeriod that,
			final DeltaContext context) {
		List<AttributeDelta> deltas = null;
		// With no policy for this type, all four attributes are compared with their engines'
		// default algorithm; with a policy, only attributes it names are compared, each with the
		// algorithm the policy gives for it.
		final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas =	AttributeEngine.add(deltas,
								 Engine.instance._status.delta(_status,
									that._status,
									context));
			deltas =	AttributeEngine.add(deltas,
								 Engine.instance._period.delta(_period,
									that._period,
									context));
			deltas =	AttributeEngine.add(deltas,
								 Engine.instance._flRange.delta(_flRange,
									that._flRange,
									context));
			// An unset flag is passed as null and a set one as a boxed Boolean; for example, this
			// unset and that set to false gives null against FALSE, so a delta can be reported
			// even though both raw fields may hold false.
			deltas =	AttributeEngine.add(deltas, 
								 Engine.instance._flightRangeFullyAllocated.delta(_flightRangeFullyAllocatedNull ? null : Boolean.valueOf(_flightRangeFullyAllocated), 
					that._flightRangeFullyAllocatedNull ? null : Boolean.valueOf(that._flightRangeFullyAllocated), 
					context));
		 }
		 else {
			// Attributes the policy does not name are skipped, so they never show up in the delta
			// even when their values differ.
			if (classPolicy.containsAttribute(Attributes.status)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.status);
				deltas =	AttributeEngine.add(deltas,
									 Engine.instance._status.delta(_status,
										that._status,
										algorithm,
										context));
			}
			if (classPolicy.containsAttribute(Attributes.period)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.period);
				deltas =	AttributeEngine.add(deltas,
									 Engine.instance._period.delta(_period,
										that._period,
										algorithm,
										context));
			}
			if (classPolicy.containsAttribute(Attributes.flRange)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flRange);
				deltas =	AttributeEngine.add(deltas,
									 Engine.instance._flRange.delta(_flRange,
										that._flRange,
										algorithm,
										context));
			}
			if (classPolicy.containsAttribute(Attributes.flightRangeFullyAllocated)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightRangeFullyAllocated);
				deltas =	AttributeEngine.add(deltas, 
									 Engine.instance._flightRangeFullyAllocated.delta(_flightRangeFullyAllocatedNull ? null : Boolean.valueOf(_flightRangeFullyAllocated), 
					that._flightRangeFullyAllocatedNull ? null : Boolean.valueOf(that._flightRangeFullyAllocated), 
					algorithm, 
					context));
			}
		}
		return deltas;
	}

	/**
	 * Names the four attributes; the constants key the attribute engines and the policy lookups in
	 * deltaAttributes.
	 */
	public enum Attributes
		implements Versioned {
			status,
			period,
			flRange,
			flightRangeFullyAllocated;

			/**
			 * Each attribute reports support for every version.
			 */
			public boolean isSupportedBy(final NMVersion version) {
				return true;
			}
		}

	public boolean isSupportedBy(final NMVersion version) {
		return true;
	}

	/**
	 * Holds the per-attribute engines used by every AllocationPeriod instance; instance methods
	 * reach them only through the static instance.
	 */
	public static class Engine
		extends ClassEngine {

		/**
		 * Created as neither abstract nor final.
		 */
		public static final Engine instance =	new Engine(AllocationPeriod.class, false, false);
		
		public AttributeEngine<Attributes> _status;

		public AttributeEngine<Attributes> _period;

		public AttributeEngine<Attributes> _flRange;

		public AttributeEngine<Attributes> _flightRangeFullyAllocated;

		protected Engine(final Class<?> type, final boolean isAbstract,
				 final boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {
			super.initialise();
			// One set shared by all four attribute engines; nothing is added to it here.
			final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			// The status value is handled by an enum engine built on the AupStatus engine, and
			// period and altitude range below by class engines built on their own type engines.
			final TypeEngine defaultEngine =
					 new EnumTypeEngine(AupStatus.Engine.instance);
			// The contextual engine and optionality maps are left empty for every attribute, so
			// only the default engine applies.
			final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
					 new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
					 new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_status = new AttributeEngine<Attributes>(Attributes.status,
									 true, 
									 defaultEngine,
					  			 contextualEngines,
					  			 contextualOptionality,
					  			 affectingContexts);
			
			final TypeEngine defaultEngine1 =
					 new ClassTypeEngine(Period.Engine.instance);
			final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 =
					 new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 =
					 new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_period = new AttributeEngine<Attributes>(Attributes.period,
									 true, 
									 defaultEngine1,
					  			 contextualEngines1,
					  			 contextualOptionality1,
					  			 affectingContexts);
			
			final TypeEngine defaultEngine2 =
					 new ClassTypeEngine(AltitudeRange.Engine.instance);
			final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 =
					 new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 =
					 new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_flRange = new AttributeEngine<Attributes>(Attributes.flRange,
									 true, 
									 defaultEngine2,
					  			 contextualEngines2,
					  			 contextualOptionality2,
					  			 affectingContexts);
			
			// The flag uses a plain boolean engine, which the delta code feeds a boxed value or
			// null.
			final TypeEngine defaultEngine3 =
					 new BooleanTypeEngine();
			final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines3 =
					 new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality3 =
					 new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_flightRangeFullyAllocated = new AttributeEngine<Attributes>(Attributes.flightRangeFullyAllocated,
									 true, 
									 defaultEngine3,
					  			 contextualEngines3,
					  			 contextualOptionality3,
					  			 affectingContexts);
		}

		/**
		 * Returns a fresh instance with every field unset, including a null-marked flag.
		 */
		public AllocationPeriod create() {
			return new AllocationPeriod();
		}
	}

}
