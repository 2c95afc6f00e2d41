/*
 * Holds an IFPS original message as two string attributes, complete and simple, and gives it deep
 * equality, validation, deep copying and delta computation by handing each attribute to an
 * attribute engine kept on the singleton Engine.instance. The convenience overloads build a fresh
 * IEM context and fall through to the context-taking methods, which then call validateClass and
 * validateAttributes, deepCopyAttributes or deltaAttributes. Validation and delta both record each
 * visited object or object pair in the context, so a repeated or cyclic reference reuses the
 * stored result instead of recursing. Every operation dereferences the Engine's attribute fields,
 * which are assigned only in Engine.initialise.
 */
package selveria.cfmu.cua.domain.flight.ifps;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class OriginalMessage implements ModelClass {
    private static final long serialVersionUID = 1L;
    
    /**
     * Object attribute names enum 
     */
    public enum Attributes implements Versioned {
        
        /**
         * The constant names are the keys that deltaAttributes passes to a ClassDeltaPolicy to
         * find out whether an attribute is compared and with which algorithm.
         */
        complete, simple;
        
        @Override
        public boolean isSupportedBy(NMVersion version) {
            // Every attribute is reported as supported for every version, including future ones.
            return true;
        }
        
    }
    
    /**
     * The same string is returned by both typeId overloads, and delta compares it against the
     * other object's typeId to detect a type change.
     */
    public static final String TYPE_ID = "_flight_ifps_OriginalMessage";
    
    public String typeId() {
        return TYPE_ID;
    }
    
    public Object deltaId() {
        // The object itself serves as its delta identity, so two distinct instances with equal
        // fields still have different identities.
        return this;
    }
    
    public String typeId(Class<?> invokerClass) {
        // The invoker class is ignored, so every caller gets TYPE_ID.
        return typeId();
    }
    
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
    
    /**
     * Null until a setter or deepCopyAttributes assigns it; validation, equality, copy and delta
     * all pass the raw field, null included, to Engine.instance._complete.
     */
    private String _complete = null;
    
    public void setComplete(String complete) { _complete = complete; }
    
    public String getComplete() { return _complete; }
    
    private String _simple = null;
    
    public void setSimple(String simple) { _simple = simple; }
    
    public String getSimple() { return _simple; }
    
    /**
     * Always 0, whatever the field values. This keeps hashCode consistent with the field-based
     * equals even after the mutable fields change, because objects that compare equal must share a
     * hash code.
     */
    public int hashCode() {
        int code = 0;
        
        return code;
    }
    
    public final boolean equals(Object o) {
        // Only ComplexModelObject arguments are compared deeply, each time with a fresh IEM
        // equality context; null and any other type give false.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        
        return false; // no default equality
    }
    
    /**
     * NM core version used when no version is specified.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    
    public final ClassTypeValidationError validate(String role) {
        // Equivalent to validate(role, CURRENT_VERSION).
        return validate(role, CURRENT_VERSION);
    }
    
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Builds a new IEM context with the DEFAULT validation context and the given role, so no
        // visited state carries over from earlier calls.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }
    
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }
    
    public final ClassTypeDelta delta(ModelObject o) {
        // A fresh DeltaContext means no class policy set by an earlier call applies, unless the
        // context itself supplies one.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    public OriginalMessage copy() {
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits to true. Otherwise only another OriginalMessage can be equal,
        // and both attributes must match; the && skips the simple comparison once complete
        // differs.
        boolean equals = (this == o);
        
        if (!equals && (o instanceof OriginalMessage)) {
            OriginalMessage that = (OriginalMessage)o;
            
            equals = Engine.instance._complete.deepEquals(this._complete, that._complete, context) &&
                     Engine.instance._simple.deepEquals(this._simple, that._simple, context);
        }
        
        return equals;
    }
    
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        
        // A context that has already seen this object returns the stored result, so a shared or
        // cyclic reference is validated only once per context.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            // Marking the object visited before validating it means a path that leads back here
            // during its own validation finds it visited and does not recurse.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        
        return error;
    }
        
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        
        // isSupportedBy always returns true here, so this branch never runs and error stays null
        // when attribute validation begins.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        
        String[] emElementErrorsStr = null;
        
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // Element errors and the validation-error map are always null for this class; only the
        // version error and attribute errors are passed to ClassTypeEngine.add.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts as null and is threaded through AttributeEngine.add once per attribute, complete
        // first.
        List<AttributeValidationError> errors = null;
        
        errors = AttributeEngine.add(errors, Engine.instance._complete.validate(_complete, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._simple.validate(_simple, context, version));
        
        return errors;
    }
    
    public OriginalMessage deepCopy(CopyContext context) {
        // The copy starts with both fields null, and deepCopyAttributes then overwrites each one
        // with the value its engine returns.
        OriginalMessage copy = new OriginalMessage();
        
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    protected void deepCopyAttributes(OriginalMessage copy, CopyContext context) {
        // The engine returns Object, so the result is cast back to String.
        copy._complete = (String) Engine.instance._complete.deepCopy(this._complete, context);
        copy._simple = (String) Engine.instance._simple.deepCopy(this._simple, context);
    }
    
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        
        // The key is the ordered pair (this, o), so comparing a with b is recorded apart from
        // comparing b with a.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            // Marked before any attribute comparison, so a cycle that reaches the same pair again
            // takes the visited branch.
            context.setVisited(identityPair);
            
            // A null argument gives a null-delta with left false and right true, meaning this side
            // is present and the other is null; attributes are not compared.
            if (o == null) { // null delta
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) { // type delta
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The cast relies on a matching type id implying the other object is an
                // OriginalMessage.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((OriginalMessage)o, context);
                // A null list leaves delta null, meaning no difference is reported for the pair.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            
            // Only a non-null delta is stored against the pair; a pair with no difference stays
            // marked visited with no stored details.
            if (delta != null) { context.setVisitedDetails(identityPair, delta); }
        }
        return delta;
    }
    
    protected List<AttributeDelta> deltaAttributes(OriginalMessage that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        
        // The policy is looked up by this class's TYPE_ID.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        // With no policy, both attributes are compared with the engine's default algorithm.
        if (classPolicy == null) { // default delta algorithm for all attributes
            deltas = (AttributeEngine.add(deltas, Engine.instance._complete.delta(this._complete, that._complete, context)));
            deltas = (AttributeEngine.add(deltas, Engine.instance._simple.delta(this._simple, that._simple, context)));
        }
        else {
            // With a policy, only the attributes it names are compared, each with the algorithm it
            // supplies; an attribute the policy leaves out produces no delta even if its values
            // differ.
            if (classPolicy.containsAttribute(Attributes.complete)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.complete);
                deltas = (AttributeEngine.add(deltas, Engine.instance._complete.delta(this._complete, that._complete, algorithm, context)));
            }
            if (classPolicy.containsAttribute(Attributes.simple)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.simple);
                deltas = (AttributeEngine.add(deltas, Engine.instance._simple.delta(this._simple, that._simple, algorithm, context)));
            }
        }
        return deltas;
    }
    
    public static class Engine extends ClassEngine {
        /**
         * The single engine that every instance method reaches through Engine.instance; the
         * arguments say the class is neither abstract nor final.
         */
        public static final Engine instance  = new Engine(OriginalMessage.class, false, false);
        
        /**
         * Assigned only by initialise and null until then.
         */
        public AttributeEngine<Attributes> _complete;
        public AttributeEngine<Attributes> _simple;
        
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }
        
        protected void initialise() {
            super.initialise();
            
            // the affecting contexts are the same for all attributes
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
                        
            
            { // complete
                // Each attribute gets its own StringTypeEngine plus empty contextual-engine and
                // optionality maps, so the default engine applies in every validation context.
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                
                _complete = new AttributeEngine<OriginalMessage.Attributes>(
                                                  Attributes.complete, 
                                                  true, 
                                                  defaultEngine, 
                                                  contextualEngines, 
                                                  contextualOptionality, 
                                                  affectingContexts);
            }
            { // simple
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                
                _simple = new AttributeEngine<OriginalMessage.Attributes>(
                                                  Attributes.simple, 
                                                  true, 
                                                  defaultEngine, 
                                                  contextualEngines, 
                                                  contextualOptionality, 
                                                  affectingContexts);
            }
        }
        
        public OriginalMessage create() {
            return new OriginalMessage();
        }    
    }
}
