/*
 * Holds one query's reroute parameters (reference flight, operation, filing rule, unit address,
 * standard route id, maximum delay, compliancy and status flags, source and constraints) and
 * supports deep equality, validation, deep copying and delta computation for them. Each of these
 * operations walks the ten attributes in the same fixed order and hands every attribute to its
 * matching AttributeEngine in Engine.instance, after first letting the Query superclass handle its
 * own part. Validation and delta share a visited-tracking context so an object or pair already
 * processed returns its recorded result instead of being processed again. An optional static
 * Helper, set through initialise, adds class-level validation errors.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Adds ten attributes to Query; their per-attribute behaviour comes from the AttributeEngine
 * fields of the nested Engine singleton, not from code in the attribute classes.
 */
public class DbqAoReroute extends Query 
{
	private static final long serialVersionUID = 1L;
    /**
     * Shared by every instance; stays null until initialise is called, and while null
     * validateClass reports no class-level errors.
     */
    private static Helper helper;
    public static final String TYPE_ID = "_atfcm_DbqAoReroute";
    
    /**
     * Each attribute here has a matching Attributes constant and Engine field, so adding or
     * removing one means changing deepEquals, validateAttributes, deepCopyAttributes, both
     * branches of deltaAttributes and Engine.initialise together.
     */
    private AoRerouteReferenceFlight _forFlight;
    private WirOperation _wirOperation;
    private FilingRule _filingRule;
    private AirNavigationUnitNetworkAddress _anuAddress;
    private StdRouteId _stdRouteId;
    /**
     * A primitive cannot be null, so absence is tracked by _maxDelayNull; _maxDelay means nothing
     * while that flag is true.
     */
    private int _maxDelay;
    /**
     * Starts true, so a freshly built instance has no maximum delay and getMaxDelay throws until
     * setMaxDelay is called.
     */
    private boolean _maxDelayNull = true;
    private IFPSCompliancyRequired _ifpsCompliancyRequired;
    private StatusYesNo _computeOverloadStatus;
    private StatusYesNo _tryAlsoNoFreezeTP;
    private AOWIRSourceAndConstraints _sourceAndConstraints;
    
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The object itself is its delta identity, so two distinct instances with equal contents still
     * count as different identities.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * Answers TYPE_ID when asked on behalf of this class or its direct superclass, so a
     * Query-level lookup on this object reports the subclass type; any other invoker class is
     * passed on to Query's version.
     */
    public String typeId(Class<?> invokerClass)
    {
        return (invokerClass == DbqAoReroute.class || invokerClass == DbqAoReroute.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
    }

    public static void initialise(Helper helper)
    {
        DbqAoReroute.helper = helper;
    }

    public DbqAoReroute()
    {
        super();
    }

    public void setForFlight(AoRerouteReferenceFlight forFlight)
    {
        this._forFlight = forFlight;
    }
    
    public AoRerouteReferenceFlight getForFlight()
    {
        return _forFlight;
    }
    public void setWirOperation(WirOperation wirOperation)
    {
        this._wirOperation = wirOperation;
    }
    
    public WirOperation getWirOperation()
    {
        return _wirOperation;
    }
    public void setFilingRule(FilingRule filingRule)
    {
        this._filingRule = filingRule;
    }
    
    public FilingRule getFilingRule()
    {
        return _filingRule;
    }
    public void setAnuAddress(AirNavigationUnitNetworkAddress anuAddress)
    {
        this._anuAddress = anuAddress;
    }
    
    public AirNavigationUnitNetworkAddress getAnuAddress()
    {
        return _anuAddress;
    }
    public void setStdRouteId(StdRouteId stdRouteId)
    {
        this._stdRouteId = stdRouteId;
    }
    
    public StdRouteId getStdRouteId()
    {
        return _stdRouteId;
    }
    /**
     * Setting a value also clears the null flag; for example setMaxDelay(15) makes getMaxDelay
     * return 15 and isMaxDelayNull return false.
     */
    public void setMaxDelay(int maxDelay)
    {
        this._maxDelay = maxDelay;
        this._maxDelayNull = false;
    }
    
    /**
     * Throws rather than returning the stale stored number, so callers must check isMaxDelayNull
     * first whenever the value may be unset.
     */
    public int getMaxDelay()
    {
        if(_maxDelayNull) {
            throw new UndefinedPrimitiveFieldException("maxDelay");
        }
        return _maxDelay;
    }

    /**
     * Only raises the flag and leaves _maxDelay as it was: after setMaxDelay(15) then
     * setMaxDelayNull, the field still holds 15 but getMaxDelay throws and delta treats the value
     * as null.
     */
    public void setMaxDelayNull()
    {
        this._maxDelayNull = true;
    }
    
    public boolean isMaxDelayNull()
    {
        return this._maxDelayNull;
    }
    public void setIfpsCompliancyRequired(IFPSCompliancyRequired ifpsCompliancyRequired)
    {
        this._ifpsCompliancyRequired = ifpsCompliancyRequired;
    }
    
    public IFPSCompliancyRequired getIfpsCompliancyRequired()
    {
        return _ifpsCompliancyRequired;
    }
    public void setComputeOverloadStatus(StatusYesNo computeOverloadStatus)
    {
        this._computeOverloadStatus = computeOverloadStatus;
    }
    
    public StatusYesNo getComputeOverloadStatus()
    {
        return _computeOverloadStatus;
    }
    public void setTryAlsoNoFreezeTP(StatusYesNo tryAlsoNoFreezeTP)
    {
        this._tryAlsoNoFreezeTP = tryAlsoNoFreezeTP;
    }
    
    public StatusYesNo getTryAlsoNoFreezeTP()
    {
        return _tryAlsoNoFreezeTP;
    }
    public void setSourceAndConstraints(AOWIRSourceAndConstraints sourceAndConstraints)
    {
        this._sourceAndConstraints = sourceAndConstraints;
    }
    
    public AOWIRSourceAndConstraints getSourceAndConstraints()
    {
        return _sourceAndConstraints;
    }
    
    
    /**
     * The attributes of this class add nothing to the code, so two instances that differ only in
     * these fields get the same hash whenever Query's hash is the same.
     */
    public int hashCode()
    {
        int code = super.hashCode();
        return code;
    }

    /**
     * Copies through the IEM exchange model type; use deepCopy directly to supply a different
     * CopyContext.
     */
    public DbqAoReroute copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    /**
     * True at once for the same reference; otherwise Query's fields must match, o must be a
     * DbqAoReroute, and then each attribute must match through its engine, with the && chain
     * stopping at the first mismatch.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;
        if(!equals && super.deepEquals(o, context)) {
            if (o instanceof DbqAoReroute) {
                DbqAoReroute that = (DbqAoReroute) o;

                equals = 
                	(Engine.instance._forFlight.deepEquals(_forFlight, that._forFlight, context) &&
                	(Engine.instance._wirOperation.deepEquals(_wirOperation, that._wirOperation, context) &&
                	(Engine.instance._filingRule.deepEquals(_filingRule, that._filingRule, context) &&
                	(Engine.instance._anuAddress.deepEquals(_anuAddress, that._anuAddress, context) &&
                	(Engine.instance._stdRouteId.deepEquals(_stdRouteId, that._stdRouteId, context) &&
                	(Engine.instance._maxDelay.deepEquals(_maxDelay, _maxDelayNull, that._maxDelay, that._maxDelayNull, context) &&
                	(Engine.instance._ifpsCompliancyRequired.deepEquals(_ifpsCompliancyRequired, that._ifpsCompliancyRequired, context) &&
                	(Engine.instance._computeOverloadStatus.deepEquals(_computeOverloadStatus, that._computeOverloadStatus, context) &&
                	(Engine.instance._tryAlsoNoFreezeTP.deepEquals(_tryAlsoNoFreezeTP, that._tryAlsoNoFreezeTP, context) &&
                	(Engine.instance._sourceAndConstraints.deepEquals(_sourceAndConstraints, that._sourceAndConstraints, context)))))))))));
            }
        }
        return equals;
    }

    /**
     * The visited check stops repeated or cyclic validation of the same object within one context;
     * a second visit returns the error recorded the first time, which may be null.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        if(context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // Marked visited before validateClass runs so that a reference back to this object
            // during attribute validation finds it visited instead of recursing again.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Combines three sources into one result: Query's class error, the per-attribute errors, and
     * the class-level errors from the Helper.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        // Never filled here, so ClassTypeEngine.add always receives null for these keyed errors
        // from this class.
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        DbqAoRerouteValidationError[] emElementErrors = null;
        // Only a default branch exists, so every validation context reaches the Helper the same
        // way.
        switch(ValidationContext.get(context)) {
            default :
                if(helper != null) {
                    emElementErrors = helper.validate(this, context);
                }
                break;
        }

        // Class-level errors are passed on as their name() strings; with no Helper or a null
        // result, null goes to ClassTypeEngine.add.
        if(emElementErrors != null) {
            // map between EM and IEM
            emElementErrorsStr = new String[emElementErrors.length];
            for(int i = 0; i < emElementErrors.length; i++) {
                emElementErrorsStr[i] = emElementErrors[i].name();
            }
        }

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Starts from null and lets AttributeEngine.add build the list, so the result can stay null
     * when no attribute reports an error.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        
        errors = AttributeEngine.add(errors, Engine.instance._forFlight.validate(_forFlight, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._wirOperation.validate(_wirOperation, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._filingRule.validate(_filingRule, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._anuAddress.validate(_anuAddress, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._stdRouteId.validate(_stdRouteId, context, version));

        // maxDelay is validated with its null flag, so an unset value is judged as absent and not
        // as the stored number.
        errors = AttributeEngine.add(errors, Engine.instance._maxDelay.validate(_maxDelay, _maxDelayNull, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._ifpsCompliancyRequired.validate(_ifpsCompliancyRequired, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._computeOverloadStatus.validate(_computeOverloadStatus, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._tryAlsoNoFreezeTP.validate(_tryAlsoNoFreezeTP, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._sourceAndConstraints.validate(_sourceAndConstraints, context, version));

        return errors;
    }
    
    /**
     * Builds a fresh instance and fills it through deepCopyAttributes, which Query's
     * deepCopyAttributes also feeds, so inherited fields are copied as well.
     */
    public DbqAoReroute deepCopy(CopyContext context)
    {
        DbqAoReroute copy = new DbqAoReroute();
        deepCopyAttributes(copy, context);
        return copy;
    }

      protected void deepCopyAttributes(DbqAoReroute copy, CopyContext context)
    {
        // Inherited fields are copied first, then each attribute goes through its engine's
        // deepCopy with the same context, cast back to the field's type.
        super.deepCopyAttributes(copy, context);
        
        copy._forFlight = (AoRerouteReferenceFlight)Engine.instance._forFlight.deepCopy(_forFlight, context);
        copy._wirOperation = (WirOperation)Engine.instance._wirOperation.deepCopy(_wirOperation, context);
        copy._filingRule = (FilingRule)Engine.instance._filingRule.deepCopy(_filingRule, context);
        copy._anuAddress = (AirNavigationUnitNetworkAddress)Engine.instance._anuAddress.deepCopy(_anuAddress, context);
        copy._stdRouteId = (StdRouteId)Engine.instance._stdRouteId.deepCopy(_stdRouteId, context);
        // The primitive and its flag are copied as raw values, so a copy of an unset maxDelay is
        // also unset and keeps whatever number was stored.
        copy._maxDelay = _maxDelay;
        copy._maxDelayNull = _maxDelayNull;
        copy._ifpsCompliancyRequired = (IFPSCompliancyRequired)Engine.instance._ifpsCompliancyRequired.deepCopy(_ifpsCompliancyRequired, context);
        copy._computeOverloadStatus = (StatusYesNo)Engine.instance._computeOverloadStatus.deepCopy(_computeOverloadStatus, context);
        copy._tryAlsoNoFreezeTP = (StatusYesNo)Engine.instance._tryAlsoNoFreezeTP.deepCopy(_tryAlsoNoFreezeTP, context);
        copy._sourceAndConstraints = (AOWIRSourceAndConstraints)Engine.instance._sourceAndConstraints.deepCopy(_sourceAndConstraints, context);
    }

    /**
     * Returns null when the two objects show no difference; otherwise the ClassTypeDelta holds a
     * null difference, a type id difference, or a list of attribute differences.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // Visited state is keyed on the ordered pair (this, o), so comparing a to b and b to a are
        // tracked as separate pairs.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if(context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);

            // Comparing against null yields only a null difference: left false (this exists) and
            // right true (the other is null), with no attribute deltas.
            if(o == null) {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else {
                // Objects of different types are not compared field by field; only their two type
                // ids are recorded, left for this and right for o.
                if(!typeId().equals(o.typeId())) {
                    delta = new ClassTypeDelta();

                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(this.typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }
                else {
                    // The cast is safe only because the type ids matched; a null list means no
                    // attribute differed, and the delta then stays null.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqAoReroute) o, context);
                    if(attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());

                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            // Only a non-null result is stored as the pair's visited details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Adds onto Query's attribute deltas; with no policy registered under TYPE_ID every attribute
     * is compared, otherwise only the attributes the policy lists, each with the algorithm the
     * policy gives for it.
     */
    protected List<AttributeDelta> deltaAttributes(DbqAoReroute that, DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        if(classPolicy == null) {
            // Delta full
            
		     deltas = AttributeEngine.add(deltas, Engine.instance._forFlight.delta(_forFlight, that._forFlight, context));
		 
		     deltas = AttributeEngine.add(deltas, Engine.instance._wirOperation.delta(_wirOperation, that._wirOperation, context));
		 
		     deltas = AttributeEngine.add(deltas, Engine.instance._filingRule.delta(_filingRule, that._filingRule, context));
		 
		     deltas = AttributeEngine.add(deltas, Engine.instance._anuAddress.delta(_anuAddress, that._anuAddress, context));
		 
		     deltas = AttributeEngine.add(deltas, Engine.instance._stdRouteId.delta(_stdRouteId, that._stdRouteId, context));
		 
		     // An unset maxDelay is passed as null and a set one as its boxed value, so unset
		     // against 15 is a difference while two unset values compare equal whatever numbers
		     // are stored.
		     deltas = AttributeEngine.add(deltas, Engine.instance._maxDelay.delta(_maxDelayNull ? null : _maxDelay, that._maxDelayNull ? null : that._maxDelay, context));
		 
		     deltas = AttributeEngine.add(deltas, Engine.instance._ifpsCompliancyRequired.delta(_ifpsCompliancyRequired, that._ifpsCompliancyRequired, context));
		 
		     deltas = AttributeEngine.add(deltas, Engine.instance._computeOverloadStatus.delta(_computeOverloadStatus, that._computeOverloadStatus, context));
		 
		     deltas = AttributeEngine.add(deltas, Engine.instance._tryAlsoNoFreezeTP.delta(_tryAlsoNoFreezeTP, that._tryAlsoNoFreezeTP, context));
		 
		     deltas = AttributeEngine.add(deltas, Engine.instance._sourceAndConstraints.delta(_sourceAndConstraints, that._sourceAndConstraints, context));
		 
        }
        else {
            // Delta filtered
            
         	     if(classPolicy.containsAttribute(Attributes.forFlight)) {
         	     	// In filtered mode an attribute missing from the policy is skipped completely,
         	     	// so it can never show up in the result even if it differs.
         	     	TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.forFlight);
                    deltas = AttributeEngine.add(deltas, Engine.instance._forFlight.delta(_forFlight, that._forFlight, algorithm, context));
         	     }
         	 
         	     if(classPolicy.containsAttribute(Attributes.wirOperation)) {
         	     	TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.wirOperation);
                    deltas = AttributeEngine.add(deltas, Engine.instance._wirOperation.delta(_wirOperation, that._wirOperation, algorithm, context));
         	     }
         	 
         	     if(classPolicy.containsAttribute(Attributes.filingRule)) {
         	     	TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.filingRule);
                    deltas = AttributeEngine.add(deltas, Engine.instance._filingRule.delta(_filingRule, that._filingRule, algorithm, context));
         	     }
         	 
         	     if(classPolicy.containsAttribute(Attributes.anuAddress)) {
         	     	TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.anuAddress);
                    deltas = AttributeEngine.add(deltas, Engine.instance._anuAddress.delta(_anuAddress, that._anuAddress, algorithm, context));
         	     }
         	 
         	     if(classPolicy.containsAttribute(Attributes.stdRouteId)) {
         	     	TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.stdRouteId);
                    deltas = AttributeEngine.add(deltas, Engine.instance._stdRouteId.delta(_stdRouteId, that._stdRouteId, algorithm, context));
         	     }
         	 
         	     if(classPolicy.containsAttribute(Attributes.maxDelay)) {
         	     	TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.maxDelay);
                    // Same null handling for maxDelay as the full branch, with the policy's
                    // algorithm added.
                    deltas = AttributeEngine.add(deltas, Engine.instance._maxDelay.delta(_maxDelayNull ? null : _maxDelay, that._maxDelayNull ? null : that._maxDelay, algorithm, context));
         	     }
         	 
         	     if(classPolicy.containsAttribute(Attributes.ifpsCompliancyRequired)) {
         	     	TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ifpsCompliancyRequired);
                    deltas = AttributeEngine.add(deltas, Engine.instance._ifpsCompliancyRequired.delta(_ifpsCompliancyRequired, that._ifpsCompliancyRequired, algorithm, context));
         	     }
         	 
         	     if(classPolicy.containsAttribute(Attributes.computeOverloadStatus)) {
         	     	TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.computeOverloadStatus);
                    deltas = AttributeEngine.add(deltas, Engine.instance._computeOverloadStatus.delta(_computeOverloadStatus, that._computeOverloadStatus, algorithm, context));
         	     }
         	 
         	     if(classPolicy.containsAttribute(Attributes.tryAlsoNoFreezeTP)) {
         	     	TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tryAlsoNoFreezeTP);
                    deltas = AttributeEngine.add(deltas, Engine.instance._tryAlsoNoFreezeTP.delta(_tryAlsoNoFreezeTP, that._tryAlsoNoFreezeTP, algorithm, context));
         	     }
         	 
         	     if(classPolicy.containsAttribute(Attributes.sourceAndConstraints)) {
         	     	TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sourceAndConstraints);
                    deltas = AttributeEngine.add(deltas, Engine.instance._sourceAndConstraints.delta(_sourceAndConstraints, that._sourceAndConstraints, algorithm, context));
         	     }
         	 
        }

        return deltas;
    }
    
    // enumeration containing the attributes of this class
    public enum Attributes implements Versioned
    {
        forFlight,
        wirOperation,
        filingRule,
        anuAddress,
        stdRouteId,
        maxDelay,
        ifpsCompliancyRequired,
        computeOverloadStatus,
        tryAlsoNoFreezeTP,
        sourceAndConstraints;
         

        /**
         * Every attribute reports support for every version; the version argument is ignored.
         */
        public boolean isSupportedBy(NMVersion version)
        {
        	return true;
        }
    }
    
    
    /**
     * The class as a whole reports support for every version.
     */
    public boolean isSupportedBy(NMVersion version)
    {
    	return true;
    }
    
    /**
     * Supplies class-level validation rules; its result is turned into error name strings by
     * validateClass.
     */
    public interface Helper
    {
        public DbqAoRerouteValidationError[] validate(DbqAoReroute thiz, ValidateContext context);
    }

    /**
     * Holds one AttributeEngine per attribute; every instance method above reads these fields
     * through the static instance.
     */
    public static class Engine extends Query.Engine
    {
        /**
         * Built when the Engine class is first used, with isAbstract and isFinal both false.
         */
        public static final Engine instance = new Engine(DbqAoReroute.class, false, false);
        
        
       	public AttributeEngine<Attributes> _forFlight;
	    public AttributeEngine<Attributes> _wirOperation;
	    public AttributeEngine<Attributes> _filingRule;
	    public AttributeEngine<Attributes> _anuAddress;
	    public AttributeEngine<Attributes> _stdRouteId;
	    public AttributeEngine<Attributes> _maxDelay;
	    public AttributeEngine<Attributes> _ifpsCompliancyRequired;
	    public AttributeEngine<Attributes> _computeOverloadStatus;
	    public AttributeEngine<Attributes> _tryAlsoNoFreezeTP;
	    public AttributeEngine<Attributes> _sourceAndConstraints;
	            
	    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) 
        {
            super(type, isAbstract, isFinal);
        }

        /**
         * Query's attribute engines are set up first; the fields below stay null until this method
         * has run, and every method above that reads Engine.instance depends on that.
         */
        protected void initialise() 
        {
            super.initialise();

            
			    // One set is shared by all ten attribute engines, whereas each attribute gets its
			    // own new, empty contextual engine and optionality maps.
			    HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			    // Class-valued attributes use a ClassTypeEngine over the attribute class's own
			    // engine; enum-valued ones use an EnumTypeEngine.
			    TypeEngine defaultEngine = new ClassTypeEngine(AoRerouteReferenceFlight.Engine.instance);
			    Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			    Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			    _forFlight = new AttributeEngine<Attributes>(Attributes.forFlight, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			 

			    TypeEngine defaultEngine1 = new EnumTypeEngine(WirOperation.Engine.instance);
			    Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			    Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			    _wirOperation = new AttributeEngine<Attributes>(Attributes.wirOperation, false, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
			 

			    TypeEngine defaultEngine2 = new EnumTypeEngine(FilingRule.Engine.instance);
			    Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			    Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			    // The boolean argument is true only for filingRule, anuAddress and stdRouteId and
			    // false for the other seven attributes.
			    _filingRule = new AttributeEngine<Attributes>(Attributes.filingRule, true, defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);
			 

			    TypeEngine defaultEngine3 = new ClassTypeEngine(AirNavigationUnitNetworkAddress.Engine.instance);
			    Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			    Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			    _anuAddress = new AttributeEngine<Attributes>(Attributes.anuAddress, true, defaultEngine3, contextualEngines3, contextualOptionality3, affectingContexts);
			 

			    TypeEngine defaultEngine4 = new ClassTypeEngine(StdRouteId.Engine.instance);
			    Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines4 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			    Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality4 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			    _stdRouteId = new AttributeEngine<Attributes>(Attributes.stdRouteId, true, defaultEngine4, contextualEngines4, contextualOptionality4, affectingContexts);
			 

			    // maxDelay is handled by the TimeElapsed typedef engine instead of a class or enum
			    // engine.
			    TypeEngine defaultEngine5 = new TypedefTypeEngine(selveria.cfmu.cua.domain.atfcm.TimeElapsedEngine.instance);
			    Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines5 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			    Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality5 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			    _maxDelay = new AttributeEngine<Attributes>(Attributes.maxDelay, false, defaultEngine5, contextualEngines5, contextualOptionality5, affectingContexts);
			 

			    TypeEngine defaultEngine6 = new EnumTypeEngine(IFPSCompliancyRequired.Engine.instance);
			    Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines6 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			    Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality6 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			    _ifpsCompliancyRequired = new AttributeEngine<Attributes>(Attributes.ifpsCompliancyRequired, false, defaultEngine6, contextualEngines6, contextualOptionality6, affectingContexts);
			 

			    TypeEngine defaultEngine7 = new EnumTypeEngine(StatusYesNo.Engine.instance);
			    Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines7 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			    Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality7 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			    _computeOverloadStatus = new AttributeEngine<Attributes>(Attributes.computeOverloadStatus, false, defaultEngine7, contextualEngines7, contextualOptionality7, affectingContexts);
			 

			    // tryAlsoNoFreezeTP gets its own EnumTypeEngine over StatusYesNo, separate from
			    // the one built for computeOverloadStatus.
			    TypeEngine defaultEngine8 = new EnumTypeEngine(StatusYesNo.Engine.instance);
			    Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines8 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			    Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality8 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			    _tryAlsoNoFreezeTP = new AttributeEngine<Attributes>(Attributes.tryAlsoNoFreezeTP, false, defaultEngine8, contextualEngines8, contextualOptionality8, affectingContexts);
			 

			    TypeEngine defaultEngine9 = new ClassTypeEngine(AOWIRSourceAndConstraints.Engine.instance);
			    Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines9 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			    Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality9 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			    _sourceAndConstraints = new AttributeEngine<Attributes>(Attributes.sourceAndConstraints, false, defaultEngine9, contextualEngines9, contextualOptionality9, affectingContexts);
        }

        /**
         * Makes a new empty instance with every attribute null and maxDelay unset.
         */
        public DbqAoReroute create()
        {
            return new DbqAoReroute();
        }
    }
}
