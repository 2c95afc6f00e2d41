/*
 * Holds an operational status code, a list of Timesheet intervals and a special-date authority
 * string, and hands equality, validation, copying and delta computation for each of these to the
 * matching AttributeEngine field of the shared Engine.instance. The public methods that take no
 * context build an IEM-typed context and forward to the variants that take one; validation falls
 * back to CURRENT_VERSION when no version is given. Validation and delta record their result in
 * the context's visited set, so an object or object pair met again in the same graph reuses the
 * stored result instead of being walked again. Engine.initialise is the only place the three
 * attribute engines are assigned, so they stay null until it has run.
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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.UuidEngine;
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

public final class ServiceOperationalStatus implements ModelClass {

	private static final long serialVersionUID = 1L;
    /**
     * Used as the value of both typeId methods, as the key for the delta policy lookup in
     * deltaAttributes, and as the type id attached to validation and delta results.
     */
    public static final String TYPE_ID = "aixm51_ServiceOperationalStatus";
    private CodeStatusServiceType _operationalStatus;
    private List<Timesheet> _timeIntervals;
    private String _specialDateAuthority;

	public String	typeId() {
		return TYPE_ID;
	}

	/**
	 * The instance itself is its delta identity, so two different objects are never treated as the
	 * same delta subject, even if their fields are equal.
	 */
	public Object deltaId() {
		return this;
	}

    /**
     * The invoker class is ignored; the class is final, so there is no subclass whose id would
     * need to be told apart.
     */
    public String typeId(Class<?> invokerClass) {
        return TYPE_ID;
    }

	public void setOperationalStatus(CodeStatusServiceType		operationalStatus) {
        _operationalStatus = operationalStatus;
    }
    
	public CodeStatusServiceType	getOperationalStatus() {
        return _operationalStatus;
    }

	/**
	 * Stores the caller's list reference without copying it, so later changes to that list are
	 * seen by this object.
	 */
	public void setTimeIntervals(List<Timesheet>		timeIntervals) {
        _timeIntervals = timeIntervals;
    }
    
	public List<Timesheet>	getTimeIntervals() {
        return _timeIntervals;
    }

	public void setSpecialDateAuthority(String		specialDateAuthority) {
        _specialDateAuthority = specialDateAuthority;
    }
    
	public String	getSpecialDateAuthority() {
        return _specialDateAuthority;
    }

	@Override
    @SuppressWarnings("PMD.UselessOverridingMethod")
    public int hashCode() {
        // Returns 0 for every instance, which keeps hashCode consistent with the field-by-field
        // equals whatever the field values are.
        int code = 0;
        return code;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean equals(final Object o) {
    	// A null or non-ComplexModelObject argument fails the instanceof test and gives false;
    	// otherwise a fresh IEM EqualsContext is used for each call.
    	if (o instanceof ComplexModelObject) {
    		return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    	}
		return false;
    }
    /**
     * Version used when none is given.
     */
    private static final NMVersion CURRENT_VERSION =
            NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings({"deprecation", "rawtypes", "unchecked"})
    public final ClassTypeValidationError validate(final String role) {
        // Uses CURRENT_VERSION, built from 24.0.0 above.
        return validate(role, CURRENT_VERSION);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings({"deprecation", "rawtypes", "unchecked"})
    public final ClassTypeValidationError validate(final String role, NMVersion version) {
        // Wraps the role in a new IEM context that uses the DEFAULT validation context, so nothing
        // visited in an earlier call carries over.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings({"deprecation", "rawtypes", "unchecked"})
    public ClassTypeValidationError validate(ValidateContext context) {
    	return validate(context, CURRENT_VERSION);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings({"deprecation", "rawtypes", "unchecked"})
    public final ClassTypeDelta delta(final ModelObject o) {
    	// Each call gets a fresh DeltaContext, so no memoised pairs or policies are shared with
    	// other delta calls.
    	return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings({"deprecation", "rawtypes", "unchecked"})
    public ServiceOperationalStatus copy() {
    	return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    /**
     * {@inheritDoc}
     */
	public boolean	deepEquals(final ComplexModelObject o, EqualsContext context) {
		// Same reference short-circuits to true without consulting any attribute engine.
		boolean equals = this == o;
        // The class is final, so instanceof here means exactly this class; null and other types
        // leave equals false.
        if (!equals && o instanceof ServiceOperationalStatus) {
            final ServiceOperationalStatus that = (ServiceOperationalStatus) o;

            // The && chain stops at the first attribute that differs, so later attributes are not
            // compared once one mismatches.
            equals = Engine.instance._operationalStatus.deepEquals(_operationalStatus, that._operationalStatus, context) &&
                     Engine.instance._timeIntervals.deepEquals(_timeIntervals, that._timeIntervals, context) &&
                     Engine.instance._specialDateAuthority.deepEquals(_specialDateAuthority, that._specialDateAuthority, context);
        }
        return equals;
    }

    
    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("PMD.ConfusingTernary")
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        // class
        ClassTypeValidationError error = null;
        // A repeat visit returns whatever details the context holds for this object; during a
        // cycle that re-enters before validateClass finishes, those details have not yet been
        // stored.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marking the object before validating it is what stops recursion through the
            // Timesheet list from looping back into this object forever.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }
	
	@SuppressWarnings("PMD.ConfusingTernary")
	protected	ClassTypeValidationError	validateClass(final ValidateContext context, 
														  NMVersion version) {
		ClassTypeValidationError error = null;
        // isSupportedBy returns true for every version, so error stays null here and only
        // attribute errors can contribute.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

		// attributes
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // models
        final String[] emElementErrorsStr = null;

        // em
        final Map<String, List<ValidationError>> validationErrorsStr = null;

        // The model-element and exchange-model error inputs are always null for this class.
        return ClassTypeEngine.add(typeId(),
                error,
                attributeValidationErrorList,
                emElementErrorsStr,
                validationErrorsStr);
     }

	private	List<AttributeValidationError>	validateAttributes(final ValidateContext	context, final NMVersion version) {
		// The accumulator starts null and each AttributeEngine.add result replaces it, in the
		// order status, intervals, authority.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._operationalStatus.validate(_operationalStatus, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._timeIntervals.validate(_timeIntervals, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._specialDateAuthority.validate(_specialDateAuthority, context, version));
		return	errors;
	}

	/**
     * {@inheritDoc}
     */
	@Override
	public ServiceOperationalStatus deepCopy(CopyContext context) {
    	// The copy starts empty from the no-arg constructor and deepCopyAttributes fills every
    	// field.
    	final ServiceOperationalStatus copy = new ServiceOperationalStatus();

        deepCopyAttributes(copy, context);

        return copy;
	}
    
	protected	void deepCopyAttributes(final ServiceOperationalStatus copy, CopyContext context) {
		// The engine's deepCopy result is cast back to each field's type; the same CopyContext is
		// passed on so nested Timesheet copies share it.
		copy._operationalStatus = (CodeStatusServiceType) Engine.instance._operationalStatus.deepCopy(this._operationalStatus, context);
		copy._timeIntervals = (List) Engine.instance._timeIntervals.deepCopy(this._timeIntervals, context);
		copy._specialDateAuthority = (String) Engine.instance._specialDateAuthority.deepCopy(this._specialDateAuthority, context);
	}
	
    /**
     * {@inheritDoc}
     */
	@Override
	public ClassTypeDelta	delta(final ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
        // The visited key is the ordered pair (this, o), so comparing a with b is memoised
        // separately from comparing b with a.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // Marked before computing so a cycle back to this same pair returns early instead of
            // recursing.
            context.setVisited(identityPair);
            // Comparing against null yields a delta that records only nullness: left FALSE for
            // this object, right TRUE for o.
            if (o == null) {
                delta = new ClassTypeDelta();

                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE); // this is not null
                nullDelta.setRight(Boolean.TRUE); // rhs (o) is null

                delta.setNullDelta(nullDelta);
            } else {
                // note that we compare actual class types, NOT abstract ones
                // this is consistent with the case of attributes that have
                // concrete announced types and concrete actual types (since
                // abstract classes are not instantiated).
                if (!typeId().equals(o.typeId())) {
                    // When the type ids differ, the delta records both ids, for example left
                    // "aixm51_ServiceOperationalStatus" and right the other object's id;
                    // attributes are not compared at all.
                    delta = new ClassTypeDelta();

                    final StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());

                    delta.setTypeIdDelta(typeIdDelta);
                } else {
                	// The cast relies on a matching typeId meaning that o is a
                	// ServiceOperationalStatus.
                	List<AttributeDelta> attributeDeltaList = deltaAttributes((ServiceOperationalStatus)o, context);
                    // A null list means no attribute produced a delta, so delta stays null; equal
                    // objects therefore give a null result.
                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());

                        final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }

            // Only a non-null delta is stored; for an unchanged pair only the visited mark is
            // kept.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
	}
	
	protected	List<AttributeDelta>	deltaAttributes(final ServiceOperationalStatus that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
        // With no policy registered for this TYPE_ID, all three attributes are compared with each
        // engine's default algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._operationalStatus.delta(_operationalStatus, that._operationalStatus, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._timeIntervals.delta(_timeIntervals, that._timeIntervals, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._specialDateAuthority.delta(_specialDateAuthority, that._specialDateAuthority, context));
        } else {
	        // Under a policy, only the attributes it lists are compared, each with the algorithm
	        // it names; an attribute left out never appears in the delta.
	        if (classPolicy.containsAttribute(Attributes.operationalStatus)) {
	        	TypeDeltaAlgorithm algo = classPolicy.getTypeDeltaAlgorithm(Attributes.operationalStatus);
				deltas = AttributeEngine.add(deltas, Engine.instance._operationalStatus.delta(_operationalStatus, that._operationalStatus, algo, context));
	        }
	        if (classPolicy.containsAttribute(Attributes.timeIntervals)) {
	        	TypeDeltaAlgorithm algo = classPolicy.getTypeDeltaAlgorithm(Attributes.timeIntervals);
				deltas = AttributeEngine.add(deltas, Engine.instance._timeIntervals.delta(_timeIntervals, that._timeIntervals, algo, context));
	        }
	        if (classPolicy.containsAttribute(Attributes.specialDateAuthority)) {
	        	TypeDeltaAlgorithm algo = classPolicy.getTypeDeltaAlgorithm(Attributes.specialDateAuthority);
				deltas = AttributeEngine.add(deltas, Engine.instance._specialDateAuthority.delta(_specialDateAuthority, that._specialDateAuthority, algo, context));
	        }
        }
        return deltas;
	}

	/**
	 * Keys that identify each attribute to its AttributeEngine and to ClassDeltaPolicy lookups;
	 * each constant reports support for every version.
	 */
	public	static enum Attributes implements Versioned {
		operationalStatus,
		timeIntervals,
		specialDateAuthority;

		@Override
	    public boolean isSupportedBy(NMVersion version) {
	        return true;
	    }
	}

	/**
	 * Ignores the version argument and accepts any version.
	 */
	public	boolean	isSupportedBy(NMVersion version) {
        return true;
    }

	public final static class Engine extends ClassEngine {
        
		/**
		 * Built as non-abstract and final, matching the final modifier on
		 * ServiceOperationalStatus.
		 */
		public final static Engine instance = new Engine(ServiceOperationalStatus.class, false, true);

		public AttributeEngine<Attributes> _operationalStatus;
		public AttributeEngine<Attributes> _timeIntervals;
		public AttributeEngine<Attributes> _specialDateAuthority;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}
		/**
         * {@inheritDoc}
         */
		@Override
        protected	void	initialise() {
        	// The base initialisation runs first, before the attribute engines are built.
        	super.initialise();

            // One empty set is shared by all three attribute engines.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // Each attribute gets a default type engine plus its own fresh, empty contextual
            // engine and optionality maps.
            TypeEngine defaultEngine = new EnumTypeEngine(CodeStatusServiceType.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _operationalStatus = new AttributeEngine<Attributes>(Attributes.operationalStatus, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Intervals are handled as a list whose elements go through the Timesheet class
            // engine.
            defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(Timesheet.Engine.instance));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _timeIntervals = new AttributeEngine<Attributes>(Attributes.timeIntervals, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // The authority is held as a String but passes through the UUID typedef engine for
            // validation, copy, equality and delta.
            defaultEngine = new TypedefTypeEngine(UuidEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _specialDateAuthority = new AttributeEngine<Attributes>(Attributes.specialDateAuthority, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }
		/**
         * {@inheritDoc}
         */
		@Override
		public	ServiceOperationalStatus	create() {
			// Returns a blank instance with all three fields null.
			return new ServiceOperationalStatus();
		}
	}
}
