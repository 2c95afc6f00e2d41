package selveria.cfmu.e_helpdesk.iem;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.DateTimePeriod;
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
import java.util.Set;

/**
 * Regulation.
 */
public class Regulation implements ModelClass {

	/** <code>serialVersionUID</code> */
	private static final long serialVersionUID = 1L;

	/**
	 * The <code>TYPE_ID</code>
	 */
	public static final String TYPE_ID = "e__helpdesk_Regulation";


    /**
     * @return the type ID at runtime.
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * {@inheritDoc}
     *
     * @see selveria.cfmu.common.em.ModelObject#deltaId()
     */
    public Object deltaId() {
        // The object itself serves as its delta identity, so two distinct Regulation instances
        // never share one even when their fields are deep-equal.
        return this;
    }

    /**
     * {@inheritDoc}
     *
     * @see selveria.cfmu.common.em.Versioned#typeId(java.lang.Class)
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

	/** Declaration for <code>id</code>. */
	private String _id;

	/** Declaration for <code>applicabilityPeriod</code>. */
	private DateTimePeriod _applicabilityPeriod;

	/** Declaration for <code>state</code>. */
	private RegulationState _state;

	/** Declaration for <code>trafficVolumeId</code>. */
	private String _trafficVolumeId;

	/** Default constructor. */
	public Regulation() {
		super();
	}

	/**
	 * Mutator for <code>id</code>.
	 * @param id <code>String</code>.
	 */
	public void setId(String id) {
		_id = id;
	}

	/**
	 * Accessor for <code>id</code>.
	 * @return <code>String</code>
	 */
	public String getId() {
		return _id;
	}

	/**
	 * Mutator for <code>applicabilityPeriod</code>.
	 * @param applicabilityPeriod <code>DateTimePeriod</code>.
	 */
	public void setApplicabilityPeriod(DateTimePeriod applicabilityPeriod) {
		_applicabilityPeriod = applicabilityPeriod;
	}

	/**
	 * Accessor for <code>applicabilityPeriod</code>.
	 * @return <code>DateTimePeriod</code>
	 */
	public DateTimePeriod getApplicabilityPeriod() {
		return _applicabilityPeriod;
	}

	/**
	 * Mutator for <code>state</code>.
	 * @param state <code>RegulationState</code>.
	 */
	public void setState(RegulationState state) {
		_state = state;
	}

	/**
	 * Accessor for <code>state</code>.
	 * @return <code>RegulationState</code>
	 */
	public RegulationState getState() {
		return _state;
	}

	/**
	 * Mutator for <code>trafficVolumeId</code>.
	 * @param trafficVolumeId <code>String</code>.
	 */
	public void setTrafficVolumeId(String trafficVolumeId) {
		_trafficVolumeId = trafficVolumeId;
	}

	/**
	 * Accessor for <code>trafficVolumeId</code>.
	 * @return <code>String</code>
	 */
	public String getTrafficVolumeId() {
		return _trafficVolumeId;
	}

    /**
     * {@inheritDoc}
     * <p>
     * Always returns <code>0</code>, which keeps the hash code consistent
     * with the deep equality used by <code>equals()</code>.
     */
    public int hashCode() {
        // A constant is the only hash that stays consistent with deepEquals() while the fields
        // remain mutable; any field-based hash would have to follow the same per-attribute
        // comparison.
        int code = 0;
        return code;
    }

    /**
     * {@inheritDoc}
     * <p>
     * Delegates to <code>deepEquals()</code> using a fresh
     * <code>EqualsContext</code>.
     *
     * @see Object#equals(java.lang.Object)
     */
    public final boolean equals(Object o) {
        // Only ComplexModelObject arguments reach deepEquals(); anything else, including null, is
        // unequal. The method is final, so subclasses change equality only through deepEquals().
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(
                    ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * The unique CFMU Network Operations version.
     */
    private static final selveria.cfmu.cua.NMVersion CURRENT_VERSION =
        selveria.cfmu.cua.NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    /**
     * {@inheritDoc}
     * <p>
     * <em>This method does not use the <code>validate()</code> method of the
     * generated <code>Engine</code>. Instead, it invokes the default
     * implementation of the latest version</em>.
     *
     * @see selveria.cfmu.common.em.ModelObject#validate(java.lang.String)
     */
    public final ClassTypeValidationError validate(String role) {
        // Validates against CURRENT_VERSION, 24.0.0.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * {@inheritDoc}
     * <p>
     * <em>This method does not use the <code>validate()</code> method of the
     * generated <code>Engine</code>. Instead, it invokes the default
     * implementation for the given version</em>.
     *
     * @see selveria.cfmu.common.em.ModelObject#validate(java.lang.String,
     *      selveria.cfmu.cua.NMVersion)
     */
    public final ClassTypeValidationError validate(String role,
                                                   NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                                                  ValidationContext.DEFAULT,
                                                  role), version);
    }

    /**
     * {@inheritDoc}
     *
     * @see selveria.cfmu.common.em.ComplexModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext)
     */
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * {@inheritDoc}
     * <p>
     * This method does not use the <code>delta()</code> method of the
     * generated <code>Engine</code>. Instead, it invokes the default
     * implementation with a fresh context.
     *
     * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject)
     */
    public final ClassTypeDelta delta(ModelObject o) {
        // A fresh context means no visited pairs carry over from earlier delta runs.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * {@inheritDoc}
     * <p>
     * This method does not use the <code>deepCopy()</code> method of the
     * generated <code>Engine</code>. Instead, it simply invokes
     * <code>deepCopy(CopyContext)</code> using a fresh context.
     */
    public Regulation copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * {@inheritDoc}
     *
     * @see selveria.cfmu.common.iem.ComplexModelObject#deepEquals(selveria.cfmu.common.iem.ComplexModelObject,
     *      selveria.cfmu.common.iem.EqualsContext)
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference is equal without comparing attributes. A ComplexModelObject that is
        // not a Regulation stays unequal.
        boolean equals = this == o;

        if (!equals && o instanceof Regulation) {
            // The && chain stops at the first attribute that differs. Each attribute is compared
            // by its own engine, so nested values such as applicabilityPeriod are compared deeply.
            Regulation that = (Regulation) o;

            // attribute comparisons.
            // begin
            equals = Engine.instance._id.deepEquals(this._id, that._id, context) &&
                     Engine.instance._applicabilityPeriod.deepEquals(this._applicabilityPeriod, that._applicabilityPeriod, context) &&
                     Engine.instance._state.deepEquals(this._state, that._state, context) &&
                     Engine.instance._trafficVolumeId.deepEquals(this._trafficVolumeId, that._trafficVolumeId, context);

            // end
        }

        return equals;
    }


    /**
     * {@inheritDoc}
     *
     * @see selveria.cfmu.common.iem.ComplexModelObject#validate(selveria.cfmu.common.iem.ValidateContext,
     *      selveria.cfmu.cua.NMVersion)
     */
    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version) {
        ClassTypeValidationError error = null;

        // A reference back to this object during its own validation finds it already visited and
        // returns the cached details instead of recursing again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is marked before validateClass() runs, which is what stops that
            // recursion. Its details are stored only afterwards, so a re-entrant visit reads
            // whatever the context held before.
            context.setVisited(this);

            error = validateClass(context, version);

            // The result is cached even when it is null, so a later visit in the same context
            // reports the object as valid without revalidating.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Validates the class contents against a particular context and version.
     * <p>
     * This method does the work of the <code>validate()</code> function,
     * except it does not do any marking of visits or caching of details.
     *
     * @param context the <code>ValidateContext</code>.
     * @param version the <code>NMVersion</code>.
     *
     * @return the <code>ClassTypeValidationError</code> details of this class
     *         or its attributes, or <code>null</code> if valid.
     *
     * @see #validate(ValidateContext, NMVersion)
     */
    protected ClassTypeValidationError
        validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // First, validate anything valid against the version.
        if (! isSupportedBy(version)) {
            // This class's isSupportedBy() always returns true, so this branch is only taken if a
            // subclass overrides it.
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // Do attribute validation.
        List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);

        // This class has no element-level errors or keyed error lists, so both are passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(
                                   typeId(),
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }

    /**
     * Validates the attributes of this class in a given context for a
     * particular version.
     *
     * @param context the <code>ValidateContext</code>.
     * @param version the <code>NMVersion</code>.
     *
     * @return a <code>List</code> of <code>AttributeValidationError</code>s
     *          as a result of the validation; or,
     *         <code>null</code> if there were no validation errors on the
     *         attributes.
     */
    private List<AttributeValidationError>
        validateAttributes(ValidateContext context, NMVersion version) {
        // The list starts as null and stays null when every attribute validates. Errors are
        // collected in declaration order: id, applicabilityPeriod, state, trafficVolumeId.
        List<AttributeValidationError> errors = null;

        errors =
            AttributeEngine.add(errors, Engine.instance._id.validate(_id, context, version));

        errors =
            AttributeEngine.add(errors, Engine.instance._applicabilityPeriod.validate(_applicabilityPeriod, context, version));

        errors =
            AttributeEngine.add(errors, Engine.instance._state.validate(_state, context, version));

        errors =
            AttributeEngine.add(errors, Engine.instance._trafficVolumeId.validate(_trafficVolumeId, context, version));

        return errors;
    }

    /**
     * {@inheritDoc}
     *
     * @see selveria.cfmu.common.iem.ComplexModelObject#deepCopy(selveria.cfmu.common.iem.CopyContext)
     */
    public Regulation deepCopy(CopyContext context) {
        // A plain new instance is filled by deepCopyAttributes(), which is protected so a subclass
        // can add its own fields to the copy.
        Regulation copy = new Regulation();

        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * Method that performs the attribute-wise copy from <code>this</code> object
     * to a copy.
     *
     * @param copy    the <code>Regulation</code> object to copy to.
     * @param context the <code>CopyContext</code>.
     */
    protected void
        deepCopyAttributes(Regulation copy, CopyContext context) {

        // begin
        copy._id =
            (String) Engine.instance._id.deepCopy(_id, context);

        // Every attribute is copied through its engine with the shared context. The nested period
        // is therefore copied deeply rather than shared by reference.
        copy._applicabilityPeriod =
            (DateTimePeriod) Engine.instance._applicabilityPeriod.deepCopy(_applicabilityPeriod, context);

        copy._state =
            (RegulationState) Engine.instance._state.deepCopy(_state, context);

        copy._trafficVolumeId =
            (String) Engine.instance._trafficVolumeId.deepCopy(_trafficVolumeId, context);

        // end
    }

    /**
     * {@inheritDoc}
     *
     * @see selveria.cfmu.common.iem.ModelObject#delta(selveria.cfmu.common.iem.ModelObject,
     *      selveria.cfmu.common.iem.DeltaContext)
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // Visits are tracked per pair of objects, so the same Regulation compared against
        // different objects is not treated as already visited.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // Left FALSE and right TRUE record that this side is non-null and the other side is
            // null.
            if (o == null) { // testing against null.
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (! typeId().equals(o.typeId())) {
                // With differing type IDs, only the type difference is reported and no attributes
                // are compared.
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Reached only when both type IDs match, which is what this cast relies on.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((Regulation) o, context);

                // A null list means no attribute differs, so the delta stays null and null stands
                // for "no difference".
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // A null delta is not stored. Revisiting an equal pair then reads whatever the context
            // returns for it.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Method to perform the deltas for the attributes of this class.
     * <p>
     * If the context has a delta policy for this type, only the attributes
     * contained in that policy are compared, using the policy's algorithms.
     *
     * @param that    The other <code>Regulation</code> to compare with.
     * @param context The context.
     * @return <code>List<AttributeDelta></code> attribute deltas for this
     *         object, or <code>null</code> if there are none.
     */
    protected List<AttributeDelta> deltaAttributes(Regulation that, DeltaContext context) {
        List<AttributeDelta> deltas = null;

        // Policies are keyed by TYPE_ID, so a change to TYPE_ID detaches any policy configured for
        // this class.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        if (classPolicy == null) {
            // With no policy, all four attributes are compared using each engine's default
            // algorithm.
            deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._applicabilityPeriod.delta(this._applicabilityPeriod, that._applicabilityPeriod, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._state.delta(this._state, that._state, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._trafficVolumeId.delta(this._trafficVolumeId, that._trafficVolumeId, context));

        } else {
            // With a policy, attributes missing from it are skipped entirely. Differences in a
            // skipped attribute produce no delta.
            if (classPolicy.containsAttribute(Attributes.id)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.applicabilityPeriod)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.applicabilityPeriod);
                deltas = AttributeEngine.add(deltas, Engine.instance._applicabilityPeriod.delta(this._applicabilityPeriod, that._applicabilityPeriod, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.state)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.state);
                deltas = AttributeEngine.add(deltas, Engine.instance._state.delta(this._state, that._state, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.trafficVolumeId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.trafficVolumeId);
                deltas = AttributeEngine.add(deltas, Engine.instance._trafficVolumeId.delta(this._trafficVolumeId, that._trafficVolumeId, algorithm, context));
            }

        }

        return deltas;
    }

    /**
     * The <code>Attributes</code> type is an enumeration that lists each
     * attribute for this class.
     * <p>
     * This type is used to look up attributes in a
     * <code>ClassDeltaPolicy</code>.
     */
    public enum Attributes implements Versioned {

        // attributes defined for this class
        // begin
        id,
        applicabilityPeriod,
        state,
        trafficVolumeId;
        // end

        // Empty default constructor.
        private Attributes() {
        }

        /**
         * {@inheritDoc}
         * <p>
         * Always returns <code>true</code>.
         *
         * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
         */
        public boolean isSupportedBy(NMVersion version) {
            // Every attribute is supported in every version.
            return true;
        }

    }

    /**
     * {@inheritDoc}
     * <p>
     * Provides the default implementation and assumes valid for all versions.
     *
     * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
     */
    public boolean isSupportedBy(NMVersion version) {
        // With this returning true, validateClass() never reports an unsupported version for
        // Regulation.
        return true;
    }

    /**
     * The inner class Engine represents the <code>EngineRuntime</code> for this generated type.
     */
    public static class Engine extends ClassEngine {

		/**
		 * Regulation's methods dereference the attribute engine fields below, so they rely on
		 * initialise() having populated them first.
		 */
		public static final Engine instance = new Engine(Regulation.class, false, false);

		public AttributeEngine<Attributes> _id;

		public AttributeEngine<Attributes> _applicabilityPeriod;

		public AttributeEngine<Attributes> _state;

		public AttributeEngine<Attributes> _trafficVolumeId;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			// The raw Class cast passes the wildcard type to the superclass constructor. The two
			// false values match Regulation being neither abstract nor final.
			super((Class) type, isAbstract, isFinal);
		}

		/**
		 * {@inheritDoc}
		 *
		 * @see selveria.cfmu.common.em.engine.ClassEngine#initialise()
		 */
		protected void initialise() {
			super.initialise();

			TypeEngine defaultEngine;
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
			// A single set is shared by all four attribute engines, so a change to it affects
			// every attribute.
			Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			// id
			defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			// Each attribute gets its own empty maps, so contextual engines or optionality added
			// for one attribute never leak into another.
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			// The id engine is the only one built with false as the second argument; the other
			// three pass true.
			_id =
				new AttributeEngine<Attributes>(Attributes.id, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			// applicabilityPeriod
			defaultEngine = new ClassTypeEngine(DateTimePeriod.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			// Validation, copy and delta of the period are delegated to DateTimePeriod's own
			// engine.
			_applicabilityPeriod =
				new AttributeEngine<Attributes>(Attributes.applicabilityPeriod, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			// state
			defaultEngine = new EnumTypeEngine(RegulationState.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			// The enum values are handled through RegulationState's engine.
			_state =
				new AttributeEngine<Attributes>(Attributes.state, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			// trafficVolumeId
			defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_trafficVolumeId =
				new AttributeEngine<Attributes>(Attributes.trafficVolumeId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

		}

		/**
		 * {@inheritDoc}
		 */
		public Regulation create() {
			// Returns a new instance with every field null.
			return new Regulation();
		}
    }

}
