package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public class DbrDepartureTolerance extends Reply {

	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_atfcm_DbrDepartureTolerance";

	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * The instance itself serves as its delta identifier.
	 */
	public Object deltaId() {
		// Delta identity is the object itself, not any of its attribute values.
		return this;
	}

	/**
	 * Returns this class's type id when invoked for this class or its direct superclass,
	 * otherwise delegates to the superclass.
	 */
	public String typeId(Class<?> invokerClass) {
		String result;
		// The direct superclass is matched too, so a type-id lookup made on behalf of Reply from
		// this class yields this class's id. Any other invoker is resolved further up the
		// hierarchy.
		if (invokerClass == DbrDepartureTolerance.class
				|| invokerClass == DbrDepartureTolerance.class.getSuperclass()) {
			result = TYPE_ID;
		} else {
			result = super.typeId(invokerClass);
		}
		return result;
	}

	/**
	 * Enumeration of the attributes of the DbrDepartureTolerance class.
	 */
	public static enum Attributes implements Versioned {
		/**
		 * Only flightKey and departureTolerance have fields in this class. timeStamp and error do
		 * not.
		 */
		timeStamp ,
		error ,
		flightKey ,
		departureTolerance ;

		public boolean isSupportedBy(NMVersion version) {
            return true;
		}
	}

	/**
	 * Every NM version is accepted, and the same holds for each attribute.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

    /**
     * Constructor
     */
    public DbrDepartureTolerance() {
        super();
    }

    /**
     * DbrDepartureTolerance attribute
     * flightKey
     */
    private FlightQueryKey _flightKey;

    /**
     * Sets the value of the 'flightKey' attribute.
     *
     * @param flightKey The value to set.
     */
    public void setFlightKey(FlightQueryKey flightKey) {
        this._flightKey = flightKey;
    }

    /**
     * Returns the value of the 'flightKey' attribute.
     *
     * @return The value of the 'flightKey' attribute.
     */
    public FlightQueryKey getFlightKey() {
        return _flightKey;
    }

    /**
     * DbrDepartureTolerance attribute
     * departureTolerance
     */
    private DepartureTolerance _departureTolerance;

    /**
     * Sets the value of the 'departureTolerance' attribute.
     *
     * @param departureTolerance The value to set.
     */
    public void setDepartureTolerance(DepartureTolerance departureTolerance) {
        this._departureTolerance = departureTolerance;
    }

    /**
     * Returns the value of the 'departureTolerance' attribute.
     *
     * @return The value of the 'departureTolerance' attribute.
     */
    public DepartureTolerance getDepartureTolerance() {
        return _departureTolerance;
    }

	/**
	* Calculates a hashcode for this instance.
	*
	* @return the hashcode of the superclass
	*
	* @see java.lang.Object#hashCode()
	*/
	public int hashCode() {
		// Neither flightKey nor departureTolerance is hashed, so instances that differ only in
		// those fields share a hash code.
		return super.hashCode();
	}

	/**
	 * Copies this object deeply.
	 *
	 */
	public DbrDepartureTolerance copy() {
        // A fresh IEM copy context is used, so no links from an earlier copy are shared.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Perform a deep equality comparison with another instance.
	 *
	 */
	public boolean deepEquals(ComplexModelObject obj, EqualsContext context) {

		// Identity short-circuits. Otherwise the superclass comparison must pass and obj must be a
		// DbrDepartureTolerance before flightKey and departureTolerance are compared.
		boolean result = this == obj;

		if (result == false && super.deepEquals(obj, context)
                && obj instanceof DbrDepartureTolerance) {

			final DbrDepartureTolerance obj2 = (DbrDepartureTolerance) obj;

		  	result = Engine.instance._flightKey.deepEquals(this._flightKey, obj2._flightKey, context)
                && Engine.instance._departureTolerance.deepEquals(this._departureTolerance, obj2._departureTolerance, context)
				;
		}

		return result;
	}

	/**
	 * Validates this instance.
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

		ClassTypeValidationError result = null;

		// The instance is marked visited before validateClass runs, so reaching it again through a
		// cycle reads the cache instead of recursing. Details are stored only after validateClass
		// returns.
		if (context.wasVisited(this)) {
			result = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			result = validateClass(context, version);
			context.setVisitedDetails(this, result);
		}
		return result;
	}

	/**
	 * This protected routine does the actual validation of the current class only
	 */
	@SuppressWarnings("unchecked")
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

		ClassTypeValidationError validateSuper = super.validateClass(context, version);
		java.util.List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);

		// This class adds no element-level or named validation errors. Only the superclass result
		// and the attribute errors are combined.
		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		ClassTypeValidationError results =	ClassTypeEngine.add(typeId(), validateSuper,
					attributeValidationErrorList, emElementErrorsStr,
					validationErrorsStr);

		return results;
	}

	/**
	 * This routine does the actual validation of the current class attributes
	 */
	private java.util.List<AttributeValidationError> validateAttributes(ValidateContext context,
            NMVersion version) {

		// Starts as null. Each add receives the running list, and its return value replaces the
		// list.
		java.util.List<AttributeValidationError> results = null;

        results = AttributeEngine.add(results, Engine.instance._flightKey.validate(_flightKey, context, version));
        results = AttributeEngine.add(results, Engine.instance._departureTolerance.validate(_departureTolerance, context, version));

		return results;
	}

	/**
	 * Performs a deep copy.
	 */
	public DbrDepartureTolerance deepCopy(CopyContext context) {

        DbrDepartureTolerance copy = new DbrDepartureTolerance();
		deepCopyAttributes(copy, context);
		return copy;
	}

	/**
	 * Performs the copy of the attributes of this instance into the {@link DbrDepartureTolerance} instance
	 * passed as parameter.
	 *
	 * @param copy copy of this missing its attributes' copies.
	 * @param context previously established links between this and its copy.
	 *
	 */
	protected void deepCopyAttributes(DbrDepartureTolerance copy, CopyContext context) {

		// Inherited attributes are copied before this class's own attributes.
		super.deepCopyAttributes(copy, context);

		copy._flightKey = (FlightQueryKey) Engine.instance._flightKey.deepCopy(this._flightKey, context);
		copy._departureTolerance = (DepartureTolerance) Engine.instance._departureTolerance.deepCopy(this._departureTolerance, context);
	}

	/**
	 * Computes and return the delta for this instance with the passed instance.
	 *
	 */
	public ClassTypeDelta delta(ModelObject that, DeltaContext context) {
		ClassTypeDelta result = null;
		IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, that);

		if (context.wasVisited(pair)) {
			result = (ClassTypeDelta) context.getVisitedDetails(pair);
		} else {

			// The pair is marked visited before its attributes are compared, so a cycle back to
			// the same pair returns from the lookup above instead of recursing.
			context.setVisited(pair);

			// A null counterpart is reported only as a null-state difference (this side not null,
			// other side null). No attributes are compared.
			if (that == null) {

				result = new ClassTypeDelta();

				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				result.setNullDelta(nullDelta);

			} else if (!typeId().equals(that.typeId())) {
				result = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(that.typeId());
				result.setTypeIdDelta(typeIdDelta);

			} else {

                // The cast relies on the type ids being equal. A null list from deltaAttributes
                // means no difference was found, and the result stays null.
                java.util.List<AttributeDelta> deltas = deltaAttributes((DbrDepartureTolerance) that, context);

				if (deltas != null) {
                    result = new ClassTypeDelta();
					result.setTypeId(typeId());
					AttributeDelta[] finalDeltasArr = new AttributeDelta[deltas.size()];
					deltas.toArray(finalDeltasArr);
					result.setAttributeDeltas(finalDeltasArr);
				}
			}

			// Only a non-null delta is stored against the pair.
			if (result != null) {
				context.setVisitedDetails(pair, result);
			}
		}
		return result;
	}

	/**
	 * Computes the differences between this instance
	 * and that instance passed as parameter.
	 *
	 */
	@SuppressWarnings("unchecked")
	protected java.util.List<AttributeDelta> deltaAttributes(DbrDepartureTolerance that, DeltaContext context) {

		// Inherited attributes are compared first, and this class's differences are appended to
		// that list.
		java.util.List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		// With no policy for this type id, both attributes are compared with the default
		// algorithm. Otherwise only the attributes the policy lists are compared, each with the
		// policy's algorithm.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

		if (classPolicy == null) {

            deltas = AttributeEngine.add(deltas, Engine.instance._flightKey.delta(this._flightKey, that._flightKey, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._departureTolerance.delta(this._departureTolerance, that._departureTolerance, context));
		} else {

			if (classPolicy.containsAttribute(Attributes.flightKey)) {
				TypeDeltaAlgorithm algo = classPolicy.getTypeDeltaAlgorithm(Attributes.flightKey);
                deltas = AttributeEngine.add(deltas, Engine.instance._flightKey.delta(this._flightKey, that._flightKey, algo, context));
			}
			if (classPolicy.containsAttribute(Attributes.departureTolerance)) {
				TypeDeltaAlgorithm algo = classPolicy.getTypeDeltaAlgorithm(Attributes.departureTolerance);
                deltas = AttributeEngine.add(deltas, Engine.instance._departureTolerance.delta(this._departureTolerance, that._departureTolerance, algo, context));
			}

		}

		return deltas;
	}

	/**
	 * This engine completes description of the (structural) model by giving its engine.
	 * Each engine must derive the superclass engine.
	 * Constructor must be protected. And its sole instance is created as a static member.
	 * If the class is instantiable, then a create method must be provided.
	 */
	public static class Engine extends Reply.Engine {

		// Static instance
		public static final Engine instance = new Engine(DbrDepartureTolerance.class, false, false);

		/**
		 * Constructor
		 */
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		/**
		 * Attributes engines
		 */
		public AttributeEngine<Attributes> _flightKey;
		public AttributeEngine<Attributes> _departureTolerance;

		/**
		 * Configures the engine. Must initialise all attribute engines.
		 */
		protected void initialise() {
			// The superclass engine is configured first. Both attribute engines below share one
			// set of affecting contexts and start with empty per-context maps.
			super.initialise();
			java.util.HashSet<ValidationContext> affectingContexts = new java.util.HashSet<ValidationContext>();

			// flightKey values are described by the FlightQueryKey class engine.
			TypeEngine t1 = new ClassTypeEngine(selveria.cfmu.cua.domain.atfcm.FlightQueryKey.Engine.instance);
			java.util.Map<ValidationContext, TypeEngine> tedr1 =
				new java.util.HashMap<ValidationContext, TypeEngine>();
			java.util.Map<ValidationContext, AttributePresence> arp1 =
				new java.util.HashMap<ValidationContext, AttributePresence>();
            _flightKey = new AttributeEngine<Attributes>(Attributes.flightKey,
					true, t1, tedr1, arp1, affectingContexts);

			// departureTolerance values are described by the DepartureTolerance class engine.
			TypeEngine t2 = new ClassTypeEngine(selveria.cfmu.cua.domain.atfcm.DepartureTolerance.Engine.instance);
			java.util.Map<ValidationContext, TypeEngine> tedr2 =
				new java.util.HashMap<ValidationContext, TypeEngine>();
			java.util.Map<ValidationContext, AttributePresence> arp2 =
				new java.util.HashMap<ValidationContext, AttributePresence>();
            _departureTolerance = new AttributeEngine<Attributes>(Attributes.departureTolerance,
					true, t2, tedr2, arp2, affectingContexts);

		}

		/**
		 * Creates an instance.
		 */
		public DbrDepartureTolerance create() {
            return new DbrDepartureTolerance();
		}
	}
}
