/*
 * Represents a time period with a start (wef), an end (unt) and an alert status, and connects it
 * to the exchange-model engine framework for validation, deep copy, deep equality and delta
 * computation. Each of these operations is routed per attribute through the AttributeEngine fields
 * of the nested Engine singleton. The same three attributes must therefore stay in step across
 * deepEquals, validateAttributes, deepCopyAttributes, deltaAttributes, the Attributes enum and
 * Engine.initialise. Validation and delta record what they have visited in their context, so a
 * repeated visit reuses the stored result instead of recomputing it. Overloads without a context
 * build an IEM one, and validation without a version uses version 24.0.0.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OtmvAlertStatusForPeriod implements ModelClass {

	/** Period start date and time. */
	private DateTime _wef;
	/** Period end date and time. */
	private DateTime _unt;
	/** Status of alert during period. */
	private OtmvAlertStatus _otmvStatus;
	
	
	
	/**
     * {@inheritDoc}
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * {@inheritDoc}
     */
    public Object deltaId() {
        // The object itself serves as its delta identity, so deltas are keyed by instance rather
        // than by any attribute value.
        return this;
    }
	
	// Constants
	private static final long serialVersionUID = 1L;
	public static final String TYPE_ID = "_atfcm_OtmvAlertStatusForPeriod";
	
    /**
     * {@inheritDoc}
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public String typeId(Class<?> invoker) {
        // The invoker is ignored: every caller gets the same TYPE_ID, whichever class asks.
        return typeId();
    }
    
    /**
     * Sets period start date and time.
     * @param wef period start date and time to set.
     */
    public void setWef(DateTime wef) {
        _wef = wef;
    }
    
    /**
     * Retrieves period start date and time.
     * @return period start date and time.
     */
    public DateTime getWef() {
        return _wef;
    }
    
    /**
     * Sets period end date and time.
     * @param unt the period end date and time to set.
     */
    public void setUnt(DateTime unt) {
        _unt = unt;
    }
    
    /**
     * Retrieves period end date and time.
     * @return the period end date and time.
     */
    public DateTime getUnt() {
        return _unt;
    }
    
    /**
     * Sets status of alert during period.
     * @param otmvStatus status of alert to set.
     */
    public void setOtmvStatus(OtmvAlertStatus otmvStatus) {
        _otmvStatus = otmvStatus;
    }
    
    /**
     * Retrieves status of alert during period.
     * @return status of alert during period.
     */
    public OtmvAlertStatus getOtmvStatus() {
        return _otmvStatus;
    }

    @Override
    public int hashCode() {
        // A constant hash is consistent with the content-based equals below, because any two equal
        // instances get the same value; the cost is that every instance falls into the same bucket
        // of a hash-based collection.
        int code = 0;
        return code;
    }
    
    @Override
    public final boolean equals(Object o) {
        // Null and any object that is not a ComplexModelObject give false; anything else goes to
        // deepEquals with a fresh IEM context.
        if (o instanceof ComplexModelObject) {
            return this.deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }
    
    /**
     * This is the version used by the validate overloads that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    
    /**
     * {@inheritDoc}
     */
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }
    
    /**
     * {@inheritDoc}
     */
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // The bare role is wrapped in an IEM ValidateContext using ValidationContext.DEFAULT, so
        // role-based and context-based validation share one path.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }
    
    /**
     * {@inheritDoc}
     */
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * {@inheritDoc}
     */
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
     
    /**
     * {@inheritDoc}
     */
    public OtmvAlertStatusForPeriod copy() {
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
        
    /**
     * {@inheritDoc}
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The identity check short-circuits, so an object is equal to itself without consulting
        // the attribute engines.
        boolean equals = (this == o);
        if (!equals) {
            if (o instanceof OtmvAlertStatusForPeriod) {
                OtmvAlertStatusForPeriod that = (OtmvAlertStatusForPeriod)o;
                // The comparisons run in the order wef, unt, otmvStatus and stop at the first
                // mismatch; a non-null object of another ComplexModelObject type leaves equals
                // false.
                equals = Engine.instance._wef.deepEquals(this._wef, that._wef, context) &&
                		Engine.instance._unt.deepEquals(this._unt, that._unt, context) &&
                		Engine.instance._otmvStatus.deepEquals(this._otmvStatus, that._otmvStatus, context);
            }
        }
        return equals;
    }

    /**
     * {@inheritDoc}
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Validation results are cached per object in the context, so an object reached twice in
        // one validation run is validated once.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // The object is marked visited before validateClass runs, so a re-entrant visit of the
            // same object takes the cached branch instead of recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Class-level validation, including the validation of each attribute. 
     * 
     * @param version The target version for validation.
	 * @return the class-level validation errors detected.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
	    ClassTypeValidationError error = null;
	    // isSupportedBy returns true for every version here, so this unsupported-version branch is
	    // never taken for this class as shown.
	    if (!isSupportedBy(version)) {
	    	error = new ClassTypeValidationError();
	        error.setUnsupportedVersion(version.format(3));
	    } 
	    // Attribute errors are collected even when a class-level error already exists, so one run
	    // reports both.
	    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
	    String[] emElementErrorsStr = null;
	    Map<String, List<ValidationError>> validationErrorsStr = null;
	    
	    // Element-level and named validation errors are always passed as null; the class error and
	    // attribute errors are merged under this type id.
	    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}
    
    /**
     * Validates each attribute through its attribute engine.
     */
    private List<AttributeValidationError>  validateAttributes(ValidateContext context, NMVersion version) {
    	List<AttributeValidationError> errors = null;
    	
    	// The list starts as null, and each add call receives the running list and hands back the
    	// one carried into the next call.
    	errors = AttributeEngine.add(errors, Engine.instance._wef.validate(this._wef, context, version));
    	errors = AttributeEngine.add(errors, Engine.instance._unt.validate(this._unt, context, version));
    	errors = AttributeEngine.add(errors, Engine.instance._otmvStatus.validate(this._otmvStatus, context, version));
    	
    	return errors;
    }
    
    /**
     * {@inheritDoc}
     */
    public OtmvAlertStatusForPeriod deepCopy(CopyContext context) {
        // A blank instance is filled attribute by attribute, so each nested value is copied by its
        // own engine sharing the same CopyContext.
        OtmvAlertStatusForPeriod copy = new OtmvAlertStatusForPeriod();
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    /**
     * Attribute-level copy, delegated to each attribute's engine. 
     */
    protected void deepCopyAttributes(OtmvAlertStatusForPeriod copy, CopyContext context) {
        // The casts rely on each engine returning the type it was built for in initialise:
        // DateTime for wef and unt, OtmvAlertStatus for the status.
        copy._wef = (DateTime) Engine.instance._wef.deepCopy(this._wef, context);
        copy._unt = (DateTime) Engine.instance._unt.deepCopy(this._unt, context);
        copy._otmvStatus = (OtmvAlertStatus) Engine.instance._otmvStatus.deepCopy(this._otmvStatus, context);

    }
    
    /**
     * {@inheritDoc}
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The visited key is the ordered pair of this object and the other one, so comparing A
        // with B is cached separately from comparing B with A.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null right-hand side gives a null delta marked left false, right true, and no
            // attribute comparison is made.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else { // Types match 
                List<AttributeDelta> attributeDeltaList = deltaAttributes((OtmvAlertStatusForPeriod)o, context);
                // A null list means no attribute differed, so delta stays null and the method
                // reports no difference.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // The pair is marked visited either way, but details are stored only when a delta
            // exists.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }
    
    protected List<AttributeDelta> deltaAttributes(OtmvAlertStatusForPeriod that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        
        // The policy is looked up by this class's TYPE_ID. With no policy, all three attributes
        // are compared using their default algorithms. With a policy, only the attributes it names
        // are compared, each with the algorithm the policy gives for it.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
        	deltas = AttributeEngine.add(deltas, Engine.instance._wef.delta(this._wef, that._wef, context));
        	deltas = AttributeEngine.add(deltas, Engine.instance._unt.delta(this._unt, that._unt, context));
        	deltas = AttributeEngine.add(deltas, Engine.instance._otmvStatus.delta(this._otmvStatus,
        			that._otmvStatus, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.wef)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.wef);
                deltas = AttributeEngine.add(deltas, Engine.instance._wef.delta(this._wef, that._wef, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.unt)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.unt);
                deltas = AttributeEngine.add(deltas, Engine.instance._unt.delta(this._unt, that._unt, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.otmvStatus)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.otmvStatus);
                deltas = AttributeEngine.add(deltas, Engine.instance._otmvStatus.delta(this._otmvStatus, 
                		that._otmvStatus, algorithm, context));
            }
        }
        return deltas;
    }
    
    /**
     * These constants are the attribute keys used by the attribute engines and by ClassDeltaPolicy
     * lookups.
     */
    public static enum Attributes implements Versioned {
    	wef,
    	unt,
    	otmvStatus;
    	
    	
    	/**
    	 * Every attribute is reported as supported by every version.
    	 */
    	public boolean isSupportedBy(NMVersion version) {
            return true;
    	}
    }
    
    public static class Engine extends ClassEngine {
        /**
         * Both flags are false for this class: it is neither abstract nor final.
         */
        public static final Engine instance = new Engine(OtmvAlertStatusForPeriod.class, false, false);

        /**
         * These engines are assigned only in initialise and stay null until it has run.
         */
        public AttributeEngine<Attributes> _wef;
        public AttributeEngine<Attributes> _unt;
        public AttributeEngine<Attributes> _otmvStatus;
        
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // The raw Class cast is needed to pass the wildcard type to the superclass
            // constructor.
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
            // One empty set is shared by all three attribute engines.
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // wef
            TypeEngine defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            // Empty maps mean no context-specific engines or optionality overrides, so the default
            // engine applies in every validation context.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _wef = new AttributeEngine<Attributes>(Attributes.wef, false, defaultEngine, contextualEngines, 
            		contextualOptionality, affectingContexts);

            // unt
            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            // Fresh maps are built for each attribute, so the attributes never share a map
            // instance.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _unt = new AttributeEngine<Attributes>(Attributes.unt, false, defaultEngine, contextualEngines, 
            		contextualOptionality, affectingContexts);

            // otmvStatus
            defaultEngine = new EnumTypeEngine(OtmvAlertStatus.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _otmvStatus = new AttributeEngine<Attributes>(Attributes.otmvStatus, false, defaultEngine, contextualEngines, 
            		contextualOptionality, affectingContexts);

        }
        
        /**
         * This factory returns an instance with all three attributes unset (null).
         */
        public OtmvAlertStatusForPeriod create() {
            return new OtmvAlertStatusForPeriod();
        }	
    }
}
