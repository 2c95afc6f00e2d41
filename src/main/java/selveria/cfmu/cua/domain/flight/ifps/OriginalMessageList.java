/*
 * Holds an IFPS list of original messages as one attribute, an array of OriginalMessage, and gives
 * it deep equality, validation, deep copying and delta computation through the attribute engine on
 * the singleton Engine.instance. That engine is an ArrayTypeEngine whose element engine wraps
 * OriginalMessage.Engine.instance, so work on the array items goes through OriginalMessage's own
 * engine. The convenience overloads create a fresh IEM context and call the context-taking
 * methods. Validation and delta keep visited objects or pairs in the context, so shared or cyclic
 * references reuse a stored result.
 */
package selveria.cfmu.cua.domain.flight.ifps;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class OriginalMessageList implements ModelClass {
    private static final long serialVersionUID = 1L;
    
    /**
     * Object attribute names enum 
     */
    public enum Attributes implements Versioned {
        
        /**
         * The single constant is the key deltaAttributes uses to ask a ClassDeltaPolicy whether
         * messages is compared and with which algorithm.
         */
        messages;
        
        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
        
    }
    
    /**
     * Returned by both typeId overloads and compared with the other object's typeId in delta.
     */
    public static final String TYPE_ID = "_flight_ifps_OriginalMessageList";
    
    public String typeId() {
        return TYPE_ID;
    }
    
    public Object deltaId() {
        // The instance itself is the delta identity, so equal lists held in distinct objects are
        // still different identities.
        return this;
    }
    
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }
    
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
    
    /**
     * Null until set; a null array and an empty array are both passed unchanged to the messages
     * engine.
     */
    private OriginalMessage[] _messages = null;
    
    /**
     * Stores the caller's array reference without copying it, so later changes to that array are
     * seen by this object.
     */
    public void setMessages(OriginalMessage[] messages) { _messages = messages; }
    
    /**
     * Returns the stored array itself, so a caller changing its elements changes this object.
     */
    public OriginalMessage[] getMessages() { return _messages; }
    
    public int hashCode() {
        // Always 0, which stays consistent with the content-based equals however the array
        // changes.
        int code = 0;
        
        return code;
    }
    
    public final boolean equals(Object o) {
        // Only ComplexModelObject arguments are compared deeply, each time in a new IEM equality
        // context; null or another type gives false.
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
        return validate(role, CURRENT_VERSION);
    }
    
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Each call starts from a fresh context with the DEFAULT validation context and the given
        // role.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }
    
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }
    
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    public OriginalMessageList copy() {
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // True on identity; otherwise only another OriginalMessageList can match, and the
        // comparison of the two arrays is left to the messages engine.
        boolean equals = (this == o);
        
        if (!equals && (o instanceof OriginalMessageList)) {
            OriginalMessageList that = (OriginalMessageList)o;
            
            equals = Engine.instance._messages.deepEquals(this._messages, that._messages, context);
        }
        
        return equals;
    }
    
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        
        // Reuses the result already stored for this object in the context, so the list is
        // validated once per context even if it is reached several times.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            // Marked before validation so a path that cycles back through the messages to this
            // list stops at the visited check.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        
        return error;
    }
        
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        
        // isSupportedBy always returns true, so error is still null when the attribute errors are
        // added.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        
        String[] emElementErrorsStr = null;
        
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // Only the version error and attribute errors are passed on; the element-error and
        // validation-error arguments are always null here.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        
        errors = AttributeEngine.add(errors, Engine.instance._messages.validate(_messages, context, version));
        
        return errors;
    }
    
    public OriginalMessageList deepCopy(CopyContext context) {
        OriginalMessageList copy = new OriginalMessageList();
        
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    protected void deepCopyAttributes(OriginalMessageList copy, CopyContext context) {
        // The engine result is cast back to an OriginalMessage array; the elements are copied by
        // the engine, not by code here.
        copy._messages = (OriginalMessage[]) Engine.instance._messages.deepCopy(this._messages, context);
    }
    
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        
        // The pair is ordered, so a.delta(b) and b.delta(a) are visited and stored separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            
            // A null argument gives a null-delta with left false and right true, meaning this list
            // is present and the other is null.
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
                // Safe only because the type id matched, which is taken to mean the other object
                // is an OriginalMessageList.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((OriginalMessageList)o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            
            // Nothing is stored when no difference was found, though the pair stays marked
            // visited.
            if (delta != null) { context.setVisitedDetails(identityPair, delta); }
        }
        return delta;
    }
    
    protected List<AttributeDelta> deltaAttributes(OriginalMessageList that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        // With no policy for this TYPE_ID, the array is compared with the default algorithm.
        if (classPolicy == null) { // default delta algorithm for all attributes
            deltas = (AttributeEngine.add(deltas, Engine.instance._messages.delta(this._messages, that._messages, context)));
        }
        else {
            // With a policy, messages is compared only if the policy names it, using the algorithm
            // it returns; otherwise no delta is produced.
            if (classPolicy.containsAttribute(Attributes.messages)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.messages);
                deltas = (AttributeEngine.add(deltas, Engine.instance._messages.delta(this._messages, that._messages, algorithm, context)));
            }
        }
        return deltas;
    }
    
    public static class Engine extends ClassEngine {
        /**
         * Shared engine that every instance method uses through Engine.instance; the arguments
         * mark the class as neither abstract nor final.
         */
        public static final Engine instance  = new Engine(OriginalMessageList.class, false, false);
        
        /**
         * Null until initialise assigns it.
         */
        public AttributeEngine<Attributes> _messages;
        
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }
        
        protected void initialise() {
            super.initialise();
            
            // the affecting contexts are the same for all attributes
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
                        
            
            { // messages
                // The element engine refers to OriginalMessage.Engine.instance, so creating this
                // engine also loads OriginalMessage and its engine.
                TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(OriginalMessage.Engine.instance));
                // The empty maps mean no context gets its own engine or optionality, so the array
                // engine is used for every validation context.
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                
                _messages = new AttributeEngine<OriginalMessageList.Attributes>(
                                                  Attributes.messages, 
                                                  true, 
                                                  defaultEngine, 
                                                  contextualEngines, 
                                                  contextualOptionality, 
                                                  affectingContexts);
            }
        }
        
        public OriginalMessageList create() {
            return new OriginalMessageList();
        }    
    }
}
