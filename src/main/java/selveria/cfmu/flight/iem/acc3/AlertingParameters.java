package selveria.cfmu.flight.iem.acc3;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ListTypeEngine;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.flight.iem.faas.Country;
import selveria.cfmu.flight.iem.faas.MailTemplate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AlertingParameters implements ModelClass {
	private static final long serialVersionUID = 1L;
	
    
    /**
     * Use this constant to initialise Versioned objects.
     **/
    public static final String TYPE_ID = "flight_acc3_AlertingParameters";
    
    
    /**
     * This is the standard Type identification method
     * @return "flight_acc3_AlertingParameters"
     **/
    public String typeId() { return "flight_acc3_AlertingParameters"; }
    
    /**
     * This is the standard "delta identification" method
     * @return "this"
     **/
    public Object deltaId() { return this; }
    
    /**
     * The invoking class is ignored, and the same type id is returned for every caller.
     */
    public String typeId(Class<?> invokerClass) { return typeId(); }
    
    /**
     * The list of all possible Countries (for the Smart Picker)
     **/
    private List<Country> _allCountries;
     
    public void setAllCountries(List<Country> newAllCountries) {
    	_allCountries = newAllCountries;
    }
    
    public List<Country> getAllCountries() {
    	return _allCountries;
    }
            
    /**
     * Minimum delay in seconds between two ALERT messages
     * sent for the same pair Flight/Subscription.
     * This parameter applies when there are more than one alert
     * for the same Flight/Subscription in the available event queue
     * for which the mail to be sent to MAILSenderM is not yet created.
     * It avoids sending several mails for one Flight/Subscription
     * if the mail are not processed on time by MailSenderM
     **/
    private long _minimumUpdateDelay;
    /**
     * A fresh object counts the delay as unset, so getMinimumUpdateDelay throws until the setter
     * has run.
     */
    private boolean _minimumUpdateDelayNull = true;
    
    public void setMinimumUpdateDelay(long newMinimumUpdateDelay) {
    	_minimumUpdateDelay = newMinimumUpdateDelay;
        _minimumUpdateDelayNull = false;
    }
    
    public long getMinimumUpdateDelay() {
        if (_minimumUpdateDelayNull)
            throw new UndefinedPrimitiveFieldException("minimumUpdateDelay");
    	return _minimumUpdateDelay;
    }
    
    /**
     * The stored value is left untouched, and only the flag marks it as undefined. Equality, delta
     * and validation all read the flag, so the stale value has no effect.
     */
    public void setMinimumUpdateDelayNull() {
        _minimumUpdateDelayNull = true;
    }
    
    public boolean isMinimumUpdateDelayNull() {
        return _minimumUpdateDelayNull;
    }
    
    
    /**
     * Template to be used for the body of mail created when processing
     * an "initial" alert.
     **/
    private MailTemplate _newMailTemplate;
     
    public void setNewMailTemplate(MailTemplate newNewMailTemplate) {
    	_newMailTemplate = newNewMailTemplate;
    }
    
    public MailTemplate getNewMailTemplate() {
    	return _newMailTemplate;
    }
            
    /**
     * Template to be used for the body of mail created when processing
     * an "update" alert.
     **/
    private MailTemplate _updateMailTemplate;
     
    public void setUpdateMailTemplate(MailTemplate newUpdateMailTemplate) {
    	_updateMailTemplate = newUpdateMailTemplate;
    }
    
    public MailTemplate getUpdateMailTemplate() {
    	return _updateMailTemplate;
    }
            
    /**
     * Template to be used for the body of mail created when processing
     * a "cancelled" alert.
     **/
    private MailTemplate _cancelMailTemplate;
     
    public void setCancelMailTemplate(MailTemplate newCancelMailTemplate) {
    	_cancelMailTemplate = newCancelMailTemplate;
    }
    
    public MailTemplate getCancelMailTemplate() {
    	return _cancelMailTemplate;
    }
            
    /**
     * A constant hash stays consistent with the deep equality used by equals, whatever values the
     * fields hold.
     */
    @Override
    public int hashCode() {
        int code = 0;
        // not actually very hash like...
        return code;
    }
    
   
    /**
     * True iff the (non-null) object has Model deep-equality to this Model.
     * Note: You should review the behaviour of equals if applied
     * to Object Graphs with circular references. You may experience
     * unexpected behaviour.
     **/
    @Override
    public final boolean equals(final Object o) {
        // Any ComplexModelObject gets past this test, and deepEquals then rejects anything that is
        // not an AlertingParameters. A new EqualsContext is built for every call.
        if (o instanceof ComplexModelObject)
            return this.deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        else return false;
    }
    
    /**
     * Validation uses this version whenever the caller does not pass one.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    @Override
    public final ClassTypeValidationError validate(final String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(final String role, final NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }


    @Override
    public ClassTypeValidationError validate(final ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * object.delta(null) returns an ClassTypeDelta which is flagged as 'null'
     * If you try to validate the result, you will get a ClassTypeValidationError.
     * If you try to compare the delta to another delta, you will get an AttributeDeltaError.
     * If you try to apply the delta to an object other than the null object, you will recieve
     * a type error.
     * If you try to apply the delta to the null object, you will get this object in return.
     * If you try to apply a 'normal' ClassTypeDelta to the null object you will recieve a
     * NullApplyException
     **/
    @Override
    public final ClassTypeDelta delta(final ModelObject o) {
        // Each call starts a fresh IEM context, so visited pairs from earlier delta runs are never
        // reused.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public AlertingParameters copy() {
        // Each call starts a fresh IEM copy context shared by every attribute of this copy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

	/*******
	 ****
	 ** The remaining methods are both non standard and deliberately scary / protected 
	 ****
	 *******/


	/**
	 * True iff the (non-null) object has Model deep-equality to this Model.
	 * Note: You should review the behaviour of equals if applied
	 * to Object Graphs with circular references. You may experience
	 * unexpected behaviour.
	 *
	 * @param o Object
	 * @param context EqualsContext
	 * @return boolean
	 */
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
		// identity check for a model object
	    boolean equals = (this == o);
	    if (equals) return true;
	    else if (!(o instanceof AlertingParameters))
	    	return false;
	        
	    final AlertingParameters that = (AlertingParameters) o;
	    
		// this-clause
        equals = 
        	// compare _allCountries for SL deep equality
        	Engine.instance._allCountries.deepEquals(_allCountries, that._allCountries, context)
        	
        	// compare _minimumUpdateDelay for primitive equality
        	&& Engine.instance._minimumUpdateDelay.deepEquals(_minimumUpdateDelay, _minimumUpdateDelayNull, that._minimumUpdateDelay, that._minimumUpdateDelayNull, context)
        	
        	// compare _newMailTemplate for PM deep equality
        	&& Engine.instance._newMailTemplate.deepEquals(_newMailTemplate, that._newMailTemplate, context)
        	
        	// compare _updateMailTemplate for PM deep equality
        	&& Engine.instance._updateMailTemplate.deepEquals(_updateMailTemplate, that._updateMailTemplate, context)
        	
        	// compare _cancelMailTemplate for PM deep equality
        	&& Engine.instance._cancelMailTemplate.deepEquals(_cancelMailTemplate, that._cancelMailTemplate, context)
        	
        ;
        
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        final ClassTypeValidationError error;

        // A repeated visit in the same context returns the stored result. Shared or cyclic
        // references are therefore validated once per context and never loop.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;

        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        final String[] emElementErrorsStr = /*Need to implement */ null;

        final Map<String, List<ValidationError>> validationErrorsStr = /*Need to implement */ null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        List<AttributeValidationError> errors = null;

        // for each attribute modeled in this class
        // get the version specific error for that attribute and value
        
		// handle attribute "allCountries"
		errors = AttributeEngine.add(errors, Engine.instance._allCountries.validate(_allCountries, context, version));
        
		// handle attribute "minimumUpdateDelay"
		errors = AttributeEngine.add(errors, Engine.instance._minimumUpdateDelay.validate(_minimumUpdateDelay, _minimumUpdateDelayNull, context, version));
        
		// handle attribute "newMailTemplate"
		errors = AttributeEngine.add(errors, Engine.instance._newMailTemplate.validate(_newMailTemplate, context, version));
        
		// handle attribute "updateMailTemplate"
		errors = AttributeEngine.add(errors, Engine.instance._updateMailTemplate.validate(_updateMailTemplate, context, version));
        
		// handle attribute "cancelMailTemplate"
		errors = AttributeEngine.add(errors, Engine.instance._cancelMailTemplate.validate(_cancelMailTemplate, context, version));
        
        return errors;
    }

    @Override
    public AlertingParameters deepCopy(final CopyContext context) {
    	AlertingParameters copy = new AlertingParameters();

        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * Every attribute must be handled here. A field left out would stay at its default in the
     * copy, and the delay would stay unset.
     */
    protected void deepCopyAttributes(final AlertingParameters copy, final CopyContext context) {
        
		// handle attribute "allCountries"
		copy._allCountries = (List<Country>) Engine.instance._allCountries.deepCopy(_allCountries, context);
        
		// handle attribute "minimumUpdateDelay"
		copy._minimumUpdateDelay = _minimumUpdateDelay;
		// The flag must be copied along with the value. A new instance starts with the flag set to
		// true, so a delay of 30 copied without its flag would read as unset and the getter would
		// throw.
		copy._minimumUpdateDelayNull = _minimumUpdateDelayNull;
        
		// handle attribute "newMailTemplate"
		copy._newMailTemplate = (MailTemplate) Engine.instance._newMailTemplate.deepCopy(_newMailTemplate, context);
        
		// handle attribute "updateMailTemplate"
		copy._updateMailTemplate = (MailTemplate) Engine.instance._updateMailTemplate.deepCopy(_updateMailTemplate, context);
        
		// handle attribute "cancelMailTemplate"
		copy._cancelMailTemplate = (MailTemplate) Engine.instance._cancelMailTemplate.deepCopy(_cancelMailTemplate, context);
        
	}

    /**
     * object.delta(null) returns an ClassTypeDelta which is flagged as 'null'
     * If you try to validate the result, you will get a ClassTypeValidationError.
     * If you try to compare the delta to another delta, you will get an AttributeDeltaError.
     * If you try to apply the delta to an object other than the null object, you will recieve
     * a type error.
     * If you try to apply the delta to the null object, you will get this object in return.
     * If you try to apply a 'normal' ClassTypeDelta to the null object you will recieve a
     * NullApplyException
     **/
    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        //return target in context has already been visited with the same source object(this), simply return the target object
        final ClassTypeDelta delta;

        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked before any attribute is compared. If a cyclic graph reaches the
            // same pair again, it takes the visited branch instead of recursing without end.
            context.setVisited(identityPair);

            if (o == null) {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left is this object and right is the argument, so false then true means this
                // side is present and the other side is null.
                nullDelta.setLeft(false);
                nullDelta.setRight(true);

                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // This cast depends on the typeId check above, which is the only thing standing
                // between the cast and an object of another type.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((AlertingParameters) o, context);

                // attribute deltas are required to be non null in a ClassTypeDelta
                // so to be consistent we will make sure that the list of deltas is non null
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);
                } else {
                    // A null attribute list gives a null delta rather than an empty
                    // ClassTypeDelta. Such a result is never recorded as visited details.
                    delta = null;
                }
            }

            // all though delta == null is a 'null object', we are using the standard pattern
            // of setting the visited details, along with the visited, if and only if delta != null
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final AlertingParameters that, final DeltaContext context) {
        List<AttributeDelta> deltas = null;

        // if no policy is registered for this class, the default
        // deltas (this - that) are used for all attributes.
        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        // Without a policy, all five attributes are compared. With a policy, only the attributes
        // it contains are compared, each with its own algorithm. Attributes it leaves out produce
        // no delta at all.
        if (classPolicy == null) {

            // for each attribute modeled in this class
            // get the type specific delta for that attribute and values
            // for each delta, if not null), add it to the return list
            
		// handle attribute "allCountries"
		deltas = AttributeEngine.add(deltas, Engine.instance._allCountries.delta(_allCountries, that._allCountries, context));
            
		// handle attribute "minimumUpdateDelay"
		deltas = AttributeEngine.add(deltas, Engine.instance._minimumUpdateDelay.delta(_minimumUpdateDelayNull ? null : _minimumUpdateDelay, that._minimumUpdateDelayNull ? null : that._minimumUpdateDelay, context));
            
		// handle attribute "newMailTemplate"
		deltas = AttributeEngine.add(deltas, Engine.instance._newMailTemplate.delta(_newMailTemplate, that._newMailTemplate, context));
            
		// handle attribute "updateMailTemplate"
		deltas = AttributeEngine.add(deltas, Engine.instance._updateMailTemplate.delta(_updateMailTemplate, that._updateMailTemplate, context));
            
		// handle attribute "cancelMailTemplate"
		deltas = AttributeEngine.add(deltas, Engine.instance._cancelMailTemplate.delta(_cancelMailTemplate, that._cancelMailTemplate, context));
            
        } else {
            
		// handle treatment of "allCountries" as defined by (Class)DeltaPolicy
		if (classPolicy.containsAttribute(Attributes.allCountries)) {
            // The algorithm comes from the policy entry for this attribute, so two attributes of
            // the same type can be compared differently.
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.allCountries);
            deltas = AttributeEngine.add(deltas, Engine.instance._allCountries.delta(
                _allCountries,
                that._allCountries,
                algorithm, context));
		}
            
		// handle treatment of "minimumUpdateDelay" as defined by (Class)DeltaPolicy
		if (classPolicy.containsAttribute(Attributes.minimumUpdateDelay)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.minimumUpdateDelay);
            deltas = AttributeEngine.add(deltas, Engine.instance._minimumUpdateDelay.delta(
                _minimumUpdateDelayNull ? null : _minimumUpdateDelay,
                that._minimumUpdateDelayNull ? null : that._minimumUpdateDelay,
                algorithm, context));
		}
            
		// handle treatment of "newMailTemplate" as defined by (Class)DeltaPolicy
		if (classPolicy.containsAttribute(Attributes.newMailTemplate)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.newMailTemplate);
            deltas = AttributeEngine.add(deltas, Engine.instance._newMailTemplate.delta(
                _newMailTemplate,
                that._newMailTemplate,
                algorithm, context));
		}
            
		// handle treatment of "updateMailTemplate" as defined by (Class)DeltaPolicy
		if (classPolicy.containsAttribute(Attributes.updateMailTemplate)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.updateMailTemplate);
            deltas = AttributeEngine.add(deltas, Engine.instance._updateMailTemplate.delta(
                _updateMailTemplate,
                that._updateMailTemplate,
                algorithm, context));
		}
            
		// handle treatment of "cancelMailTemplate" as defined by (Class)DeltaPolicy
		if (classPolicy.containsAttribute(Attributes.cancelMailTemplate)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cancelMailTemplate);
            deltas = AttributeEngine.add(deltas, Engine.instance._cancelMailTemplate.delta(
                _cancelMailTemplate,
                that._cancelMailTemplate,
                algorithm, context));
		}
            
        }

        return deltas;
    }
	
	
    /**
     * These constants are the keys a ClassDeltaPolicy uses to select attributes. Every one is
     * supported by every version.
     */
    public enum Attributes implements Versioned  {
        allCountries,
        minimumUpdateDelay,
        newMailTemplate,
        updateMailTemplate,
        cancelMailTemplate;
        
        public boolean isSupportedBy(final NMVersion version) { return true; }
    }

    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }
    
    public static class Engine extends ClassEngine {
    
        /**
         * This single instance is used by every AlertingParameters for equality, validation, copy
         * and delta.
         */
        public static final Engine instance = new Engine(AlertingParameters.class, false, false);
        
        public AttributeEngine<Attributes> _allCountries;
        
        public AttributeEngine<Attributes> _minimumUpdateDelay;
        
        public AttributeEngine<Attributes> _newMailTemplate;
        
        public AttributeEngine<Attributes> _updateMailTemplate;
        
        public AttributeEngine<Attributes> _cancelMailTemplate;
        
        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }
        
        protected void initialise() {
            super.initialise();
            
            // one set of affecting contexts is shared by all attributes
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts;
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
            
		    affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
		    // The countries list is checked element by element with the Country class engine.
		    defaultEngine = new selveria.cfmu.common.em.engine.ListTypeEngine(null, null, false, false, false, false, new selveria.cfmu.common.em.engine.ClassTypeEngine(Country.Engine.instance));
		    contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
		    contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
		    _allCountries = new AttributeEngine<Attributes>(
				Attributes.allCountries,
				false,
				defaultEngine,
				contextualEngines,
				contextualOptionality,
				affectingContexts);
            
		    defaultEngine = new selveria.cfmu.common.em.engine.TypedefTypeEngine(AccMinUpdateDelayEngine.instance);
		    // Each attribute gets its own fresh maps, so entries added for one attribute never
		    // reach another. Only affectingContexts is shared.
		    contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
		    contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
		    _minimumUpdateDelay = new AttributeEngine<Attributes>(
				Attributes.minimumUpdateDelay,
				false,
				defaultEngine,
				contextualEngines,
				contextualOptionality,
				affectingContexts);
            
		    // All three mail templates use the MailTemplate class engine, each in its own
		    // AttributeEngine.
		    defaultEngine = new selveria.cfmu.common.em.engine.ClassTypeEngine(MailTemplate.Engine.instance);
		    contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
		    contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
		    _newMailTemplate = new AttributeEngine<Attributes>(
				Attributes.newMailTemplate,
				false,
				defaultEngine,
				contextualEngines,
				contextualOptionality,
				affectingContexts);
            
		    defaultEngine = new selveria.cfmu.common.em.engine.ClassTypeEngine(MailTemplate.Engine.instance);
		    contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
		    contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
		    _updateMailTemplate = new AttributeEngine<Attributes>(
				Attributes.updateMailTemplate,
				false,
				defaultEngine,
				contextualEngines,
				contextualOptionality,
				affectingContexts);
            
		    defaultEngine = new selveria.cfmu.common.em.engine.ClassTypeEngine(MailTemplate.Engine.instance);
		    contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
		    contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
		    _cancelMailTemplate = new AttributeEngine<Attributes>(
				Attributes.cancelMailTemplate,
				false,
				defaultEngine,
				contextualEngines,
				contextualOptionality,
				affectingContexts);
            
        }
        
		/**
		 * This gives the engine a way to build an empty instance in which the delay is unset and
		 * every reference is null.
		 */
		public AlertingParameters create() { return new AlertingParameters(); }
	}

}
