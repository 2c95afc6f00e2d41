/*
 * Holds an array of MessageSummary values and gives it the model-object operations: engine-based
 * equality, validation against a version, deep copy and delta computation. Each operation hands
 * the array to the single attribute engine that the nested Engine singleton builds in initialise.
 * The short public overloads create a fresh IEM context and then call the context-taking versions.
 * validate and delta record each object or object pair they reach in that context, so reaching it
 * again returns the stored result instead of repeating the work. Discriminator turns the
 * instance's type id into an enum constant.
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

/**
 * Wrapper class for a list of IFPS messages.
 * 
 */

public class MessageList implements ModelClass {
    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId(), read by discriminator, and used as the key under which deltaAttributes
     * looks up a class delta policy.
     */
    public static final String TYPE_ID = "_flight_ifps_MessageList";

    /**
     * Constant names are spelled exactly like type id strings, so Enum.valueOf can turn a type id
     * straight into a constant.
     */
    public static enum Discriminator {
        _flight_ifps_MessageList,
        _flight_ifps_GroupOfRelatedMessages,
        _flight_ifps_MessageAssociatedFlights
    }

    /**
     * Goes through typeId(Class) and Enum.valueOf. A null value throws NullPointerException, and
     * an id that names no constant throws IllegalArgumentException. For a plain MessageList the id
     * is TYPE_ID, so the result is _flight_ifps_MessageList.
     */
    public static Discriminator discriminator(MessageList value) {
       return Discriminator.valueOf(value.typeId(MessageList.class));
    }

    public String typeId() {
        return TYPE_ID;
    }
    
    /**
     * The object itself serves as its delta identity.
     */
    public Object deltaId() {
        return this;
    }
    
    /**
     * The invoker class is ignored; the result is always TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }
    
    /**
     * Stored and returned by reference, so changes a caller makes to the array it passed in or got
     * back show through this object.
     */
    private MessageSummary[] _messages;
    
    /**
     * Setter for messages
     */ 
    public void setMessages(MessageSummary[] _messages) {
        this._messages = _messages;
    }
    
    public MessageSummary[] getMessages() {
        return _messages;
    }
    
    /**
     * Every instance hashes to 0. This keeps hashCode consistent with the engine-based equals,
     * whatever the array holds.
     */
    public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * Anything that is not a ComplexModelObject, null included, is unequal without further checks.
     * Otherwise a new IEM EqualsContext is built for each call.
     */
    public final boolean equals(Object o)  {

        if(o instanceof ComplexModelObject) {
            EqualsContext ctx = new EqualsContext(ExchangeModelType.IEM);
            return deepEquals((ComplexModelObject)o, ctx);
        } else {
            return false;
        }
    }

    /**
     * Version used by the overloads that are given none.
     */
    static final private NMVersion CURRENT_VERSION =  NMVersion.getNMVersion(new int[] {24, 0, 0});
    
 
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Validation uses the DEFAULT validation context together with the caller's role.
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role ), version);
    }

    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }
    
    public final ClassTypeDelta delta(ModelObject o){
        // A new DeltaContext starts with no visited pairs.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    public MessageList copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext ctx) {

        // The same reference is equal at once. A ComplexModelObject of another class stays
        // unequal. Otherwise the attribute engine compares the two arrays under ctx.
        boolean equals = (this == o);
        if(!equals && o instanceof MessageList) {
            MessageList that = (MessageList)o;
            equals = ((AttributeEngine)Engine.instance._messages).deepEquals(this._messages, that._messages, ctx);
        }

        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // setVisited runs before validateClass, so a path that leads back to this object during
        // its own validation finds it already marked. The stored result is recorded only
        // afterwards.
        if(context.wasVisited(this)) {
           error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
           context.setVisited(this);
           error = validateClass(context, version);
           context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
       
       ClassTypeValidationError error  = null;

       // As written, isSupportedBy returns true for every version, so error stays null here and
       // only attribute errors can come back.
       if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
           error.setUnsupportedVersion(version.format(3));
        }
        
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // This class produces no element-level or keyed errors, so null is passed in both slots.
        String[] emElementErrorsStr = null;
        
        Map<String, List<ValidationError>> validationErrorsStr = null;
        
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {

        List<AttributeValidationError> errors = null;

        // AttributeEngine.add receives the null list started above together with the engine's
        // result for the array.
        errors = AttributeEngine.add(errors, ((AttributeEngine)Engine.instance._messages).validate(this._messages, context, version));

        return errors;
    }

    public MessageList deepCopy(CopyContext ctx) {

        // Builds an empty instance and fills it from this one, passing ctx through so nested
        // copies share one context.
        MessageList copy = new MessageList();
        deepCopyAttributes(copy, ctx);
        return copy;
    }

    protected void deepCopyAttributes(MessageList copy, CopyContext ctx) {

        copy._messages = (MessageSummary[])((AttributeEngine)Engine.instance._messages).deepCopy(this._messages, ctx);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context){

        ClassTypeDelta delta = null;

        // The visit key is the ordered pair (this, o), so a.delta(b) and b.delta(a) are tracked
        // separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if(context.wasVisited(identityPair)) {
           delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
           context.setVisited(identityPair);
           // Comparing against null yields a delta that carries only a null delta, with left FALSE
           // (this side present) and right TRUE.
           if (o == null){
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
           } else {

                MessageList that = (MessageList)o;

                List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);

                // If deltaAttributes yields null, delta stays null and the method returns null.
                if (attributeDeltaList != null) {

                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null results are stored as visited details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(MessageList that, DeltaContext context) {

        List<AttributeDelta> deltas = null;

        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        
        // Without a policy, the messages attribute is compared with the engine's default
        // algorithm.
        if(classPolicy == null) {
            
            deltas = AttributeEngine.add(deltas, ((AttributeEngine)Engine.instance._messages).delta(this._messages, that._messages, context));
        } else {
        
            // With a policy, the attribute is compared only if the policy lists it, using the
            // algorithm the policy gives. A policy that leaves it out gives null.
            if(classPolicy.containsAttribute(Attributes.messages)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.messages);
                deltas = AttributeEngine.add(deltas, ((AttributeEngine)Engine.instance._messages).delta(this._messages, that._messages, algorithm, context));
            }
        }
        return deltas;
    }    

    /**
     * Names each attribute for delta policies and engines. Each constant reports support for every
     * version.
     */
    public enum Attributes implements Versioned {

        messages;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * MessageList Engine, containing all meta data about the class and its attributes
     */
    public static class Engine extends ClassEngine {

        // Class engine singleton
        public final static Engine instance = new Engine(MessageList.class, false, false);
        
        // Engine for all attributes
        public AttributeEngine<Attributes> _messages;

        /**
         * The raw Class cast lets the generic type pass to the ClassEngine constructor. The flags
         * given by instance are false for both abstract and final.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {

            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise() {

            // super.initialise() runs before the attribute engine is built.
            super.initialise();

        {
                HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
                
                // The default engine treats the value as an array whose elements are handled by
                // MessageSummary's class engine.
                TypeEngine _messagesdefaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine (MessageSummary.Engine.instance));
                
                // Both maps are created empty, so no per-context engine or optionality is
                // registered for messages.
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _messagescontextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _messagescontextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                
                _messages = new AttributeEngine(Attributes.messages, true, _messagesdefaultEngine, _messagescontextualEngines, _messagescontextualOptionality, affectingContexts); 
            }
        }

        public MessageList create() {
            // The new instance has a null messages array until setMessages is called.
            return new MessageList();
        }
    }
}
