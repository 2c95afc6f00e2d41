package selveria.cfmu.cua.domain.flight.rpl;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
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
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** An automated BulkRun that is scheduled to start at a certain time.*/
public class BulkScheduledRun extends BulkRun {
	private static final long serialVersionUID = 1L;
	public static final String TYPE_ID = "_flight_rpl_BulkScheduledRun";

	/** The time when this run should be activated*/
	private DateTime _activationTime;

	/** The operator of this run*/
	private String _operator;

	@Override
	public String typeId() {
		return BulkScheduledRun.TYPE_ID;
	}

	@Override
	public Object deltaId() {
		// The object itself is the reference identity used when this run is matched against
		// another in a comparison.
		return this;
	}

	@Override
	public String typeId(final Class<?> invokerClass) {
		// A call made from BulkRun's own code (the direct superclass) also reports this subclass's
		// TYPE_ID; any other invoker class is resolved by BulkRun.
		return ((invokerClass == BulkScheduledRun.class) || (invokerClass == BulkScheduledRun.class.getSuperclass())) ? BulkScheduledRun.TYPE_ID : super.typeId(invokerClass);
	}

	public void setActivationTime(final DateTime activationTime) {
		_activationTime= activationTime;
	}

	public DateTime getActivationTime() {
		return _activationTime;
	}

	public void setOperator(final String operator) {
		_operator= operator;
	}

	public String getOperator() {
		return _operator;
	}

	@Override
	public boolean isSupportedBy(final NMVersion version) {
		// Supported by every NM version.
		return true;
	}

	@Override
	public int hashCode() {
		int code;

		// Only the inherited hash is used. Runs that differ only in activation time or operator
		// hash alike.
		code= super.hashCode();
		return code;
	}

	@Override
	public BulkScheduledRun copy() {
		// A fresh IEM copy context per call, so no copy state is shared with other copy
		// operations.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	@Override
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
		BulkScheduledRun that;
		boolean equals= (this == o);

		if (!equals) {
			// The superclass check runs first. The instanceof test then guards the cast, so a
			// BulkRun of another subclass is never equal.
			if (super.deepEquals(o, context) && (o instanceof BulkScheduledRun)) {
				that= (BulkScheduledRun)o;
				equals= Engine.instance._activationTime.deepEquals(_activationTime, that._activationTime, context) && Engine.instance._operator.deepEquals(_operator, that._operator, context);
			}
		}
		return equals;
	}

	/** Validates this object, recursively validating all its associations and aggregations.
	 *
	 * @param context	it is used to identify the "current position" from the root object on the graph of objects.
	 */
	@Override
	public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
		ClassTypeValidationError error= null;

		// The object is marked visited before its attributes are validated, so cycles in the
		// object graph stop here. A shared object is validated once, and its stored result is
		// reused.
		if (context.wasVisited(this)) {
			error= (ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			error= validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	/** Validates this object used as a class.
	 *
	 * @param context	it is used to identify the "current position" from the root object on the graph of objects.
	 */
	@Override
	protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
		ClassTypeValidationError error= super.validateClass(context, version);
		final List<AttributeValidationError> attributeValidationErrorList= validateAttributes(context, version);
		// This class contributes no element-level errors or extra error map, only attribute
		// errors.
		final String[] emElementErrors= null;
		final Map<String, List<ValidationError>> validationErrors= null;

		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrors, validationErrors);
	}

	/** Validates all the attributes of the object.
	 *
	 * @param context	it is used to identify the "current position" from the root object on the graph of objects.
	 */
	private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
		List<AttributeValidationError> errors= null;

		// Errors start as null, and each attribute's result is folded in by AttributeEngine.add.
		errors= AttributeEngine.add(errors, Engine.instance._activationTime.validate(_activationTime, context, version));
		errors= AttributeEngine.add(errors, Engine.instance._operator.validate(_operator, context, version));
		return errors;
	}

	/** Creates a deep copy of this object and all the objects that are hierarchically linked to it.*/
	@Override
	public BulkScheduledRun deepCopy(final CopyContext context) {
		final BulkScheduledRun copy;

		copy= new BulkScheduledRun();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(final BulkScheduledRun copy, final CopyContext context) {
		// Inherited attributes are copied first, then the two attributes declared here.
		super.deepCopyAttributes(copy, context);
		copy._activationTime= (DateTime)Engine.instance._activationTime.deepCopy(_activationTime, context);
		copy._operator= (String)Engine.instance._operator.deepCopy(_operator, context);
	}

	@Override
	public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
		ClassTypeDelta delta= null;
		final IdentityPair<ModelObject> identityPair= new IdentityPair<ModelObject>(this, o);
		List<AttributeDelta> attributeDeltaList;

		// Results are cached per (this, o) pair, which guards against cycles and repeated
		// comparison of the same pair.
		if (context.wasVisited(identityPair)) {
			delta= (ClassTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// Left FALSE, right TRUE: this side is present and the other is null.
			if (o == null) {
				delta= new ClassTypeDelta();
				final BooleanTypeDelta nullDelta= new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				delta= new ClassTypeDelta();
				final StringTypeDelta typeIdDelta= new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				attributeDeltaList= deltaAttributes((BulkScheduledRun)o, context);
				// A null list means no attribute differs, so delta stays null and equal objects
				// yield null.
				if (attributeDeltaList != null) {
					delta= new ClassTypeDelta();
					delta.setTypeId(typeId());
					final AttributeDelta[] attributeDeltas= new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only non-null deltas are stored as visit details.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	/** @param that		the object to compare against;
	 * @param context	it is used to store "well know" objects and identify the "current location";
	 * @return	the List containing all the deltas between "this" and "that".*/
	protected List<AttributeDelta> deltaAttributes(final BulkScheduledRun that, final DeltaContext context) {
		List<AttributeDelta> deltas;
		final ClassDeltaPolicy classPolicy;

		deltas= super.deltaAttributes(that, context);
		// Inherited attributes are always compared by the superclass. Without a policy for this
		// type, both own attributes use their default delta. With a policy, only the listed
		// attributes are compared, each with the policy's algorithm.
		classPolicy= (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas= AttributeEngine.add(deltas, Engine.instance._activationTime.delta(_activationTime, that._activationTime, context));
			deltas= AttributeEngine.add(deltas, Engine.instance._operator.delta(_operator, that._operator, context));
		} else {
			if (classPolicy.containsAttribute(BulkScheduledRun.Attributes.activationTime)) {
				final TypeDeltaAlgorithm algorithm= classPolicy.getTypeDeltaAlgorithm(BulkScheduledRun.Attributes.activationTime);
				deltas= AttributeEngine.add(deltas, Engine.instance._activationTime.delta(_activationTime, that._activationTime, algorithm, context));
			}
			if (classPolicy.containsAttribute(BulkScheduledRun.Attributes.operator)) {
				final TypeDeltaAlgorithm algorithm= classPolicy.getTypeDeltaAlgorithm(BulkScheduledRun.Attributes.operator);
				deltas= AttributeEngine.add(deltas, Engine.instance._operator.delta(_operator, that._operator, algorithm, context));
			}
		}
		return deltas;
	}

	/** The object containing static, well known members for {@link BulkScheduledRun} class.*/
	public static class Engine extends BulkRun.Engine {
		/** The unique instance of the {@link BulkScheduledRun}'s <code>Engine</code>*/
		public static final Engine instance= new Engine(BulkScheduledRun.class, false, false);

		/** The definition of the <code>attribute</code> named "_activationTime" of this type which is associated with a
		 * value of type {@link DateTime}.*/
		public AttributeEngine<Attributes> _activationTime;

		/** The definition of the <code>attribute</code> named "_operator" of this type which is associated with a
		 * value of type {@link String}.*/
		public AttributeEngine<Attributes> _operator;

		/** Constructor used to uniquely identify a domain class.
		 * @param type		the managed data type, obviously a domain class;
		 * @param isAbstract	true if the type is an<code>abstract</code> class, otherwise false;
		 * @param isFinal	true if the type doesn't have any subclass, and so it cannot be extended, otherwise false.*/
		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
			// The instance above passes false and false: this class is neither abstract nor final.
			super(type, isAbstract, isFinal);
		}

		/** Initialise the object. All other <code>Engine</code> attributes should be assigned inside this call. */
		@Override
		protected void initialise() {
			TypeEngine defaultEngine;
			// The superclass engines are set up first, before the attributes declared here.
			super.initialise();

			Map<ValidationContext, TypeEngine> contextualEngines;
			Map<ValidationContext, AttributePresence> contextualOptionality;
			// One set is shared by both attribute engines, while each attribute gets its own fresh
			// engine and optionality maps.
			final HashSet<ValidationContext> affectingContexts= new HashSet<ValidationContext>();

			defaultEngine= new ClassTypeEngine(selveria.cfmu.cua.domain.DateTime.Engine.instance);
			contextualEngines= new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality= new HashMap<ValidationContext, AttributePresence>();
			_activationTime= new AttributeEngine<Attributes>(BulkScheduledRun.Attributes.activationTime, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine= new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			contextualEngines= new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality= new HashMap<ValidationContext, AttributePresence>();
			_operator= new AttributeEngine<Attributes>(BulkScheduledRun.Attributes.operator, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}

		/** @return the new empty instance of domain class {@link BulkScheduledRun}. */
		@Override
		public BulkScheduledRun create() {
			return new BulkScheduledRun();
		}
	}

	/** This enumeration represents the attributes of {@link BulkScheduledRun} class. */
	public static enum Attributes implements Versioned {
		/**
		 * The enum includes the inherited attributes bulkRunType and baseRunId as well as the two
		 * declared in this class.
		 */
		bulkRunType,
		baseRunId,
		activationTime,
		operator
		;
		
		@Override
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}
}
