/*
 * Pairs an AddressType value with an originator address string and gives the pair engine-based
 * equality, validation, deep copy and delta computation. Each operation goes attribute by
 * attribute through the two attribute engines that the nested Engine singleton builds in
 * initialise, addressType always before originatorAddress. The short public overloads create a
 * fresh IEM context and call the context-taking versions. validate and delta store their result
 * for each visited object or pair in that context, so a repeated visit reuses it. A delta policy
 * registered under TYPE_ID can limit which attributes are compared and choose the algorithm for
 * each.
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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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

/**
 * Every attribute is handled through Engine.instance, so adding a field also needs a matching
 * Attributes constant, an attribute engine, and lines in deepEquals, validateAttributes,
 * deepCopyAttributes and deltaAttributes.
 */
public class MessageOriginator implements ModelClass {
    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId() and used as the key for the class delta policy in deltaAttributes.
     */
    public static final String TYPE_ID = "_flight_ifps_MessageOriginator";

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
     * Enum-typed attribute, handled by the EnumTypeEngine built over AddressType's engine.
     */
    private AddressType _addressType;
    
    /**
     * Setter for addressType
     */ 
    public void setAddressType(AddressType _addressType) {
        this._addressType = _addressType;
    }
    
    public AddressType getAddressType() {
        return _addressType;
    }
    
    /**
     * String attribute, handled by a StringTypeEngine.
     */
    private String _originatorAddress;
    
    /**
     * Setter for originatorAddress
     */ 
    public void setOriginatorAddress(String _originatorAddress) {
        this._originatorAddress = _originatorAddress;
    }
    
    public String getOriginatorAddress() {
        return _originatorAddress;
    }
    
    /**
     * Every instance hashes to 0. This keeps hashCode consistent with the engine-based equals,
     * whatever the two fields hold.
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
    
    public MessageOriginator copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext ctx) {

        // The same reference is equal at once. Another class is unequal. Otherwise the &&
        // short-circuits, so originatorAddress is compared only when the addressType values are
        // equal.
        boolean equals = (this == o);
        if(!equals && o instanceof MessageOriginator) {
            MessageOriginator that = (MessageOriginator)o;
            equals = ((AttributeEngine)Engine.instance._addressType).deepEquals(this._addressType, that._addressType, ctx) && ((AttributeEngine)Engine.instance._originatorAddress).deepEquals(this._originatorAddress, that._originatorAddress, ctx);
        }

        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // setVisited runs before validateClass, so a path that leads back to this object during
        // its own validation finds it already marked. The result is stored afterwards.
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

        // Both attributes are always validated, each result going through AttributeEngine.add.
        // Errors for addressType come before those for originatorAddress.
        errors = AttributeEngine.add(errors, ((AttributeEngine)Engine.instance._addressType).validate(this._addressType, context, version));
        errors = AttributeEngine.add(errors, ((AttributeEngine)Engine.instance._originatorAddress).validate(this._originatorAddress, context, version));

        return errors;
    }

    public MessageOriginator deepCopy(CopyContext ctx) {

        // Builds an empty instance and fills it attribute by attribute, passing ctx through.
        MessageOriginator copy = new MessageOriginator();
        deepCopyAttributes(copy, ctx);
        return copy;
    }

    protected void deepCopyAttributes(MessageOriginator copy, CopyContext ctx) {

        // Each value is copied by its own attribute engine and cast back to the field's type.
        copy._addressType = (AddressType)((AttributeEngine)Engine.instance._addressType).deepCopy(this._addressType, ctx);
        copy._originatorAddress = (String)((AttributeEngine)Engine.instance._originatorAddress).deepCopy(this._originatorAddress, ctx);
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
           // and right TRUE.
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

                MessageOriginator that = (MessageOriginator)o;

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

    protected List<AttributeDelta> deltaAttributes(MessageOriginator that, DeltaContext context) {

        List<AttributeDelta> deltas = null;

        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        
        // Without a policy, both attributes are compared with their engines' default algorithms,
        // addressType first.
        if(classPolicy == null) {
            
            deltas = AttributeEngine.add(deltas, ((AttributeEngine)Engine.instance._addressType).delta(this._addressType, that._addressType, context));
            deltas = AttributeEngine.add(deltas, ((AttributeEngine)Engine.instance._originatorAddress).delta(this._originatorAddress, that._originatorAddress, context));

        } else {
        
            // With a policy, each attribute is compared only if the policy lists it, using that
            // attribute's algorithm from the policy. For example, a policy listing only
            // originatorAddress skips addressType entirely.
            if(classPolicy.containsAttribute(Attributes.addressType)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.addressType);
                deltas = AttributeEngine.add(deltas, ((AttributeEngine)Engine.instance._addressType).delta(this._addressType, that._addressType, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.originatorAddress)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.originatorAddress);
                deltas = AttributeEngine.add(deltas, ((AttributeEngine)Engine.instance._originatorAddress).delta(this._originatorAddress, that._originatorAddress, algorithm, context));
            }
        }
        return deltas;
    }    

    /**
     * Names each attribute for delta policies and engines, in the order the methods above handle
     * them. Each constant reports support for every version.
     */
    public enum Attributes implements Versioned {

        addressType,
        originatorAddress;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * MessageOriginator Engine, containing all meta data about the class and its attributes
     */
    public static class Engine extends ClassEngine {

        // Class engine singleton
        public final static Engine instance = new Engine(MessageOriginator.class, false, false);
        
        // Engine for all attributes
        public AttributeEngine<Attributes> _addressType;
        public AttributeEngine<Attributes> _originatorAddress;

        /**
         * The raw Class cast lets the generic type pass to the ClassEngine constructor. The flags
         * given by instance are false for both abstract and final.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {

            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise() {

            // super.initialise() runs before either attribute engine is built.
            super.initialise();

            // Shared by all attribute engines of this class
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

        {
                // The default engine for addressType takes its values from AddressType's engine
                // singleton.
                TypeEngine _addressTypedefaultEngine = new EnumTypeEngine(AddressType.Engine.instance);
                
                // Both maps are created empty, so no per-context engine or optionality is
                // registered for addressType.
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _addressTypecontextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _addressTypecontextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                
                // This engine receives the same affectingContexts set as the originatorAddress
                // engine below.
                _addressType = new AttributeEngine(Attributes.addressType, true, _addressTypedefaultEngine, _addressTypecontextualEngines, _addressTypecontextualOptionality, affectingContexts); 
            }
            {
                // Every option slot of the StringTypeEngine after the exchange model type is null
                // or false.
                TypeEngine _originatorAddressdefaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                
                // Created empty, like the addressType maps, so no per-context engine or
                // optionality is registered for originatorAddress.
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _originatorAddresscontextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _originatorAddresscontextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                
                _originatorAddress = new AttributeEngine(Attributes.originatorAddress, true, _originatorAddressdefaultEngine, _originatorAddresscontextualEngines, _originatorAddresscontextualOptionality, affectingContexts); 
            }
        }

        public MessageOriginator create() {
            // The new instance has both fields null until the setters are called.
            return new MessageOriginator();
        }
    }
}
