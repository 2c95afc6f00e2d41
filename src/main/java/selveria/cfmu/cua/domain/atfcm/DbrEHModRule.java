package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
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

public  class DbrEHModRule extends Reply {

	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_atfcm_DbrEHModRule";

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
		// this class yields this class's id.
		if (invokerClass == DbrEHModRule.class
				|| invokerClass == DbrEHModRule.class.getSuperclass()) {
			result = TYPE_ID;
		} else {
			result = super.typeId(invokerClass);
		}
		return result;
	}

	/**
	 * Enumeration of the attributes of the DbrEHModRule class.
	 */
	public static enum Attributes implements Versioned {
		/**
		 * Only modStatus and appliedRule have fields in this class. timeStamp and error do not.
		 */
		timeStamp ,
		error ,
		modStatus ,
		appliedRule ;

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
    public DbrEHModRule() {
        super();
    }

    /**
     * DbrEHModRule attribute
     * modStatus
     */
    private ModStatus _modStatus;

    /**
     * Sets the value of the 'modStatus' attribute.
     *
     *
     * @param modStatus The value to set.
     */
    public void setModStatus(ModStatus modStatus) {
        this._modStatus = modStatus;
    }

    /**
     * Returns the value of the 'modStatus' attribute.
     *
     *
     * @return The value of the 'modStatus' attribute.
     */
    public ModStatus getModStatus() {
        return _modStatus;
    }

    /**
     * DbrEHModRule attribute
     * appliedRule
     */
    private EHRule _appliedRule;

    /**
     * Sets the value of the 'appliedRule' attribute.
     *
     *
     * @param appliedRule The value to set.
     */
    public void setAppliedRule(EHRule appliedRule) {
        this._appliedRule = appliedRule;
    }

    /**
     * Returns the value of the 'appliedRule' attribute.
     *
     *
     * @return The value of the 'appliedRule' attribute.
     */
    public EHRule getAppliedRule() {
        return _appliedRule;
    }

	/**
	* Calculates a hashcode for this instance.
	*
	* @return the hashcode of the superclass
	*
	* @see java.lang.Object#hashCode()
	*/
	public int hashCode() {
		// Neither modStatus nor appliedRule is hashed, so instances that differ only in those
		// fields share a hash code.
		return super.hashCode();
	}

	/**
	 * Copies this object deeply.
	 *
	 */
	public DbrEHModRule copy() {
        // A fresh IEM copy context is used, so no links from an earlier copy are shared.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Perform a deep equality comparison with another instance.
	 *
	 */
	public boolean deepEquals(ComplexModelObject obj, EqualsContext context) {

		// Identity short-circuits. Otherwise the superclass comparison must pass and obj must be a
		// DbrEHModRule before modStatus and appliedRule are compared.
		boolean result = this == obj;

		if (result == false && super.deepEquals(obj, context)
                && obj instanceof DbrEHModRule) {

			final DbrEHModRule obj2 = (DbrEHModRule) obj;

		  	result = Engine.instance._modStatus.deepEquals(this._modStatus, obj2._modStatus, context)
                && Engine.instance._appliedRule.deepEquals(this._appliedRule, obj2._appliedRule, context)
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

        results = AttributeEngine.add(results, Engine.instance._modStatus.validate(_modStatus, context, version));
        results = AttributeEngine.add(results, Engine.instance._appliedRule.validate(_appliedRule, context, version));

		return results;
	}

	/**
	 * Performs a deep copy.
	 */
	public DbrEHModRule deepCopy(CopyContext context) {

        DbrEHModRule copy = new DbrEHModRule();
		deepCopyAttributes(copy, context);
		return copy;
	}

	/**
	 * Performs the copy of the attributes of this instance into the {@link DbrEHModRule} instance
	 * passed as parameter.
	 *
	 * @param copy copy of this missing its attributes' copies.
	 * @param context previously established links between this and its copy.
	 *
	 */
	protected void deepCopyAttributes(DbrEHModRule copy, CopyContext context) {

		// Inherited attributes are copied before this class's own attributes.
		super.deepCopyAttributes(copy, context);

		copy._modStatus = (ModStatus) Engine.instance._modStatus.deepCopy(this._modStatus, context);
		copy._appliedRule = (EHRule) Engine.instance._appliedRule.deepCopy(this._appliedRule, context);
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
                java.util.List<AttributeDelta> deltas = deltaAttributes((DbrEHModRule) that, context);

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
	protected java.util.List<AttributeDelta> deltaAttributes(DbrEHModRule that, DeltaContext context) {

		java.util.List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		// With no policy for this type id, both attributes are compared with the default
		// algorithm. Otherwise only the attributes the policy lists are compared, each with the
		// policy's algorithm.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

		if (classPolicy == null) {

            deltas = AttributeEngine.add(deltas, Engine.instance._modStatus.delta(this._modStatus, that._modStatus, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._appliedRule.delta(this._appliedRule, that._appliedRule, context));
		} else {

			if (classPolicy.containsAttribute(Attributes.modStatus)) {
				TypeDeltaAlgorithm algo = classPolicy.getTypeDeltaAlgorithm(Attributes.modStatus);
                deltas = AttributeEngine.add(deltas, Engine.instance._modStatus.delta(this._modStatus, that._modStatus, algo, context));
			}
			if (classPolicy.containsAttribute(Attributes.appliedRule)) {
				TypeDeltaAlgorithm algo = classPolicy.getTypeDeltaAlgorithm(Attributes.appliedRule);
                deltas = AttributeEngine.add(deltas, Engine.instance._appliedRule.delta(this._appliedRule, that._appliedRule, algo, context));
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
		public static final Engine instance = new Engine(DbrEHModRule.class, false, false);

		/**
		 * Constructor
		 */
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		/**
		 * Attributes engines
		 */
		public AttributeEngine<Attributes> _modStatus;
		public AttributeEngine<Attributes> _appliedRule;

		/**
		 * Configures the engine. Must initialise all attribute engines.
		 */
		protected void initialise() {
			// The superclass engine is configured first. Both attribute engines share one set of
			// affecting contexts and start with empty per-context maps.
			super.initialise();
			java.util.HashSet<ValidationContext> affectingContexts = new java.util.HashSet<ValidationContext>();

			// modStatus is an enumeration, so it gets an enum engine rather than a class engine.
			TypeEngine t1 = new EnumTypeEngine(selveria.cfmu.cua.domain.atfcm.ModStatus.Engine.instance);
			java.util.Map<ValidationContext, TypeEngine> tedr1 =
				new java.util.HashMap<ValidationContext, TypeEngine>();
			java.util.Map<ValidationContext, AttributePresence> arp1 =
				new java.util.HashMap<ValidationContext, AttributePresence>();
            _modStatus = new AttributeEngine<Attributes>(Attributes.modStatus,
					false, t1, tedr1, arp1, affectingContexts);

			// appliedRule is an EHRule, described through a union engine.
			TypeEngine t2 = new UnionTypeEngine(selveria.cfmu.cua.domain.atfcm.EHRule.Engine.instance);
			java.util.Map<ValidationContext, TypeEngine> tedr2 =
				new java.util.HashMap<ValidationContext, TypeEngine>();
			java.util.Map<ValidationContext, AttributePresence> arp2 =
				new java.util.HashMap<ValidationContext, AttributePresence>();
            _appliedRule = new AttributeEngine<Attributes>(Attributes.appliedRule,
					false, t2, tedr2, arp2, affectingContexts);

		}

		/**
		 * Creates an instance.
		 */
		public DbrEHModRule create() {
            return new DbrEHModRule();
		}
	}
}
