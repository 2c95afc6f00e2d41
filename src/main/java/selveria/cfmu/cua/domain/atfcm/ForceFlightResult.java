/*
 * Holds two DateTime values, a result CTO and a result CTOT, as an exchange-model object.
 * Equality, validation, copying and delta computation are each handed to the per-attribute
 * AttributeEngine fields of the Engine singleton. The entry points that take no context build a
 * fresh IEM context and call the context-taking versions. Validation and delta both record visited
 * objects in that context, so an object graph is walked once. Every model method reads
 * Engine.instance._resultCTO and _resultCTOT, so it relies on Engine.initialise having assigned
 * them.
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
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ForceFlightResult implements ModelClass {

    private static final long serialVersionUID = 1L;
    
    /**
     * Returned by both typeId overloads, compared against the other object's type id in delta, and
     * used as the key for the delta policy lookup.
     */
    public final static String TYPE_ID = "_atfcm_ForceFlightResult";
    
    @Override
    public String typeId() {
        return TYPE_ID;
    }
    
    @Override
    public Object deltaId() {
        // Returns the instance itself rather than a key derived from its attribute values.
        return this;
    }
    
    @Override
    public String typeId(Class<?> invokerClass) {
        // The invoking class is ignored; every caller gets the same TYPE_ID.
        return TYPE_ID;
    }
    
    /**
     * Null until set; null is passed unchanged to the attribute engine in equality, validation,
     * copying and delta.
     */
    private DateTime _resultCTO;
    
    public void setResultCTO(final DateTime resultCTO) {
        _resultCTO = resultCTO;
    }
    
    public DateTime getResultCTO() {
        return _resultCTO;
    }
    
    private DateTime _resultCTOT;
    
    public void setResultCTOT(final DateTime resultCTOT) {
        _resultCTOT = resultCTOT;
    }
    
    public DateTime getResultCTOT() {
        return _resultCTOT;
    }
    
    @Override
    public int hashCode() {
        // Every instance hashes to 0 whatever its fields hold. This stays consistent with the
        // field-by-field equals even after a setter changes a field.
        int code = 0;
        return code;
    }
    
    @Override
    public final boolean equals(final Object o) {
        // Only ComplexModelObject arguments reach deepEquals; anything else, null included, is
        // unequal. Each call uses a new IEM EqualsContext.
        if(o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }
    
    /**
     * Version assumed by the validate overloads that are not given one.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    
    @Override
    public final ClassTypeValidationError validate(final String role) {
        return validate(role, CURRENT_VERSION);
    }
    
    @Override
    public final ClassTypeValidationError validate(final String role, final NMVersion sdoVersion) {
        // Builds a fresh IEM context from the DEFAULT validation context and the given role, so no
        // visited state carries over between calls.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), sdoVersion);
    }
    
    @Override
    public ClassTypeValidationError validate(final ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }
    
    @Override
    public final ClassTypeDelta delta(final ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    @Override
    public ForceFlightResult copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    /**
     * True for the same reference. Otherwise the argument must be a ForceFlightResult and both
     * attributes must match under their engines' deepEquals. The CTO is compared first, and &&
     * skips the CTOT on a mismatch.
     */
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        boolean equals = this == o;
        if(!equals && o instanceof ForceFlightResult) {
            ForceFlightResult that = (ForceFlightResult) o;
            equals = Engine.instance._resultCTO.deepEquals(_resultCTO, that._resultCTO, context)
                  && Engine.instance._resultCTOT.deepEquals(_resultCTOT, that._resultCTOT, context)
                    ;
        }
        return equals;
    }
    
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion sdoVersion) {
        ClassTypeValidationError error = null;
        // Memoises the result per object in the context. The object is marked visited before it is
        // validated, so a reference cycle back here takes the cached branch instead of recursing
        // again.
        if(context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, sdoVersion);
            context.setVisitedDetails(this, error);
        }
        return error;
    }
    
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion sdoVersion) {
        ClassTypeValidationError error = null;
        
        // The version check runs first; any error it creates is combined with the attribute errors
        // below.
        if(!isSupportedBy(sdoVersion)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(sdoVersion.format(3));
        }
        
        // Attribute errors are collected whether or not the version check failed, so both kinds
        // can be reported together.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, sdoVersion);
        
        // This class contributes no element-level or keyed errors, so both extra inputs to
        // ClassTypeEngine.add are null.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        
        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion sdoVersion) {
        // Starts from null and lets AttributeEngine.add fold in each attribute's result in
        // declaration order.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._resultCTO.validate(_resultCTO, context, sdoVersion));
        errors = AttributeEngine.add(errors, Engine.instance._resultCTOT.validate(_resultCTOT, context, sdoVersion));
        return errors;
    }
    
    @Override
    public ForceFlightResult deepCopy(final CopyContext context) {
        // Construction and attribute copying are split, so deepCopyAttributes fills a copy that
        // already exists. Each DateTime goes through its attribute engine with the shared
        // CopyContext.
        ForceFlightResult copy = new ForceFlightResult();
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    protected void deepCopyAttributes(final ForceFlightResult copy, final CopyContext context) {
        copy._resultCTO = (DateTime) Engine.instance._resultCTO.deepCopy(_resultCTO, context);
        copy._resultCTOT = (DateTime) Engine.instance._resultCTOT.deepCopy(_resultCTOT, context);
    }
    
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        
        // The pair of this and the other object is the visit key, so repeating the same comparison
        // within one context returns what the context holds for that pair.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if(context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // There are three outcomes. A null other object yields a null delta going from FALSE
            // to TRUE. A different type id yields a type-id delta, for example left
            // _atfcm_ForceFlightResult and right _atfcm_FourDPosition against a FourDPosition.
            // Otherwise the attributes are compared.
            if(o == null) {
                /* Class was removed */
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
                
            } else if(!typeId().equals(o.typeId())) {
                /* Class was changed */
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
                
            } else {
                // The cast is reached only after the type ids matched.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ForceFlightResult)o, context);
                if(attributeDeltaList != null) {
                    /* there should be an overriden(subclass) or changed(superclass) attributes */
                    delta = new ClassTypeDelta();
                    /* set old type id value */
                    delta.setTypeId(typeId());
                    // Copies the list into an array of exactly its size, because the delta holds
                    // attribute deltas as an array.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                } else {
                    /* a null delta indicates there are no changes */
                }                
            }
            
            // Only a non-null delta is stored, so an unchanged pair leaves no details in the
            // context.
            if(delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }
    
    protected List<AttributeDelta> deltaAttributes(
          final ForceFlightResult that,
          final DeltaContext context) {
        List<AttributeDelta> deltas = null;
        
        // With no policy for this type, both attributes are compared with the engines' default
        // algorithm. With a policy, only the attributes it lists are compared, each with its own
        // algorithm, and an unlisted attribute contributes nothing even if it changed.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if(classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._resultCTO.delta(_resultCTO,  that._resultCTO, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._resultCTOT.delta(_resultCTOT,  that._resultCTOT, context));
        } else {
            TypeDeltaAlgorithm algorithm;
            if(classPolicy.containsAttribute(Attributes.resultCTO)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.resultCTO);
                deltas = AttributeEngine.add(deltas, Engine.instance._resultCTO.delta(_resultCTO, that._resultCTO, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.resultCTOT)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.resultCTOT);
                deltas = AttributeEngine.add(deltas, Engine.instance._resultCTOT.delta(_resultCTOT, that._resultCTOT, algorithm, context));
            }
        }
        
        return deltas;
    }
    
    /**
     * Names the attributes for delta policies and attribute engines; every constant reports
     * support for every version.
     */
    public static enum Attributes implements Versioned {
        resultCTO, resultCTOT;
        
        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }
    
    /**
     * Returns true for every version, so validateClass never creates an unsupported-version error
     * for this class.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
    
    /**
     * Per-type engine singleton whose attribute-engine fields drive all the model-class
     * operations; create builds a ForceFlightResult with both times null.
     */
    public static class Engine extends ClassEngine {
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }
        @Override
        protected void initialise() {
            super.initialise();
            
            // One set is shared by both attribute engines. Each attribute gets its own empty maps
            // of contextual engines and optionality, so no validation context overrides the
            // default engine or presence.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
            
            // Attribute definition for resultCTO
            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Both DateTime attributes are built with false as the second argument and a default
            // engine wrapping DateTime.Engine.instance.
            _resultCTO = new AttributeEngine<ForceFlightResult.Attributes> (
                  Attributes.resultCTO, 
                  false, 
                  defaultEngine, 
                  contextualEngines, 
                  contextualOptionality,
                  affectingContexts);
            
            // Attribute definition for resultCTOT
            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _resultCTOT = new AttributeEngine<ForceFlightResult.Attributes> (
                  Attributes.resultCTOT, 
                  false, 
                  defaultEngine, 
                  contextualEngines, 
                  contextualOptionality,
                  affectingContexts);
        }
        
        @Override
        public ForceFlightResult create() {
            return new ForceFlightResult();
        }
        /**
         * Single shared instance referenced as Engine.instance throughout the model class.
         */
        public static final Engine instance = new Engine(ForceFlightResult.class, false, false);
        /**
         * Assigned only in initialise, so these stay null until it has run.
         */
        public AttributeEngine<ForceFlightResult.Attributes> _resultCTO;
        public AttributeEngine<ForceFlightResult.Attributes> _resultCTOT;
    }
}
