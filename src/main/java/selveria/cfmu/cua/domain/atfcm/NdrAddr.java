/*
 * Defines a reply object that carries six attributes on top of what Reply holds: an addressee
 * type, a CRAM format, an air navigation unit id, a description, a modification time and an array
 * of AddrReply entries. It also defines the engine that describes those attributes. Equality,
 * validation, deep copy and delta each first defer to the superclass, then walk the six attributes
 * in a fixed order, passing each value to its AttributeEngine on the shared Engine.instance
 * singleton. Validation and delta record visited objects, or visited object pairs, in their
 * context, so a graph that reaches the same node again reuses the stored result instead of
 * recursing. Delta comparison can be narrowed by a ClassDeltaPolicy registered under TYPE_ID.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateAndHms;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class NdrAddr extends Reply {
    /**
     * Names the attributes used as keys by the attribute engines and by ClassDeltaPolicy lookups.
     * Eight constants are listed, but only the last six have an AttributeEngine and a field in
     * this class; timeStamp and error have neither here.
     */
    public enum Attributes implements Versioned {
        timeStamp, error, addresseeType, cramFormat, airNavigationUnitId, varDescription, modified, replies;
        
        /**
         * Every constant reports support for every NMVersion, so no attribute is filtered out by
         * version.
         */
        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }
    
    /**
     * Holds one AttributeEngine per attribute, and every instance method of NdrAddr reaches them
     * through the static instance below.
     */
    public static class Engine extends Reply.Engine {
        /**
         * The single engine used throughout this class, built for a type that is neither abstract
         * nor final.
         */
        public static final Engine instance = new Engine(NdrAddr.class, false, false);
        
        /**
         * These six engines are assigned in initialise, not in the constructor, so they are null
         * until initialise has run.
         */
        public AttributeEngine<Attributes> _addresseeType; // addresseeType : : AddresseeType
        public AttributeEngine<Attributes> _cramFormat; // cramFormat : : CramFormat
        public AttributeEngine<Attributes> _airNavigationUnitId; // airNavigationUnitId : : AirNavigationUnitId
        public AttributeEngine<Attributes> _varDescription; // varDescription : : VarDescription
        public AttributeEngine<Attributes> _modified; // modified : : DateAndHms
        public AttributeEngine<Attributes> _replies; // replies : : AddrReply
        
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }
        
        protected void initialise() {
            // Runs first so the superclass's attribute engines exist before this class adds its
            // own.
            super.initialise();
            
            // shared by all attribute engines of this class
            HashSet<ValidationContext> affectingContexts;
            // Reused for each attribute and overwritten before the next attribute engine is built.
            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;
            
            // Engine for attribute addresseeType
            affectingContexts = new HashSet<ValidationContext>();
            // Only this attribute creates affectingContexts; the same HashSet instance is then
            // handed to all six engines, while each engine gets its own new contextual maps.
            defaultEngine = new EnumTypeEngine(AddresseeType.Engine.instance);
            // Each contextual map is empty when passed on, so each attribute uses only its default
            // type engine and has no context-specific presence rule.
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _addresseeType =
                new AttributeEngine<Attributes>(Attributes.addresseeType, false, defaultEngine,
                                                contextualEngines, contextualOptionality,
                                                affectingContexts);
            
            // Engine for attribute cramFormat
            defaultEngine = new EnumTypeEngine(CramFormat.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _cramFormat =
                new AttributeEngine<Attributes>(Attributes.cramFormat, false, defaultEngine,
                                                contextualEngines, contextualOptionality,
                                                affectingContexts);
            
            // Engine for attribute airNavigationUnitId
            defaultEngine = new TypedefTypeEngine(AirNavigationUnitIdEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _airNavigationUnitId =
                new AttributeEngine<Attributes>(Attributes.airNavigationUnitId, true, defaultEngine,
                                                contextualEngines, contextualOptionality,
                                                affectingContexts);
            
            // Engine for attribute varDescription
            defaultEngine = new TypedefTypeEngine(VarDescriptionEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _varDescription =
                new AttributeEngine<Attributes>(Attributes.varDescription, false, defaultEngine,
                                                contextualEngines, contextualOptionality,
                                                affectingContexts);
            
            // Engine for attribute modified
            defaultEngine = new ClassTypeEngine(DateAndHms.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _modified =
                new AttributeEngine<Attributes>(Attributes.modified, false, defaultEngine,
                                                contextualEngines, contextualOptionality,
                                                affectingContexts);
            
            // Engine for attribute replies
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(AddrReply.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _replies =
                new AttributeEngine<Attributes>(Attributes.replies, false, defaultEngine,
                                                contextualEngines, contextualOptionality,
                                                affectingContexts);
        }
        
        /**
         * Factory for an empty instance with all six attributes null.
         */
        public NdrAddr create()
        {
            return new NdrAddr();
        }
    }
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Serves as this class's type id, as the key for delta policy lookup and as the value compared
     * in delta to detect a type mismatch.
     */
    public static final String TYPE_ID = "_atfcm_NdrAddr";
    
    /**
     * No setter checks or copies its argument, so every field may be null and setReplies stores
     * the caller's array reference as is.
     */
    private AddresseeType _addresseeType; 
    private CramFormat _cramFormat; 
    private String _airNavigationUnitId; 
    private String _varDescription; 
    private DateAndHms _modified; 
    private AddrReply[] _replies; 
    
    public String typeId() {
        return TYPE_ID;
    }
    
    /**
     * Answers TYPE_ID when asked on behalf of this class or its direct superclass (Reply); any
     * other invoker class is resolved by the superclass.
     */
    public String typeId(Class<?> invokerClass) {
        if (invokerClass == NdrAddr.class ||
            invokerClass == NdrAddr.class.getSuperclass()) {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }
    
    public void setAddresseeType( AddresseeType addresseeType ) { _addresseeType = addresseeType; }
    public AddresseeType getAddresseeType() { return _addresseeType; }
    public void setCramFormat( CramFormat cramFormat ) { _cramFormat = cramFormat; }
    public CramFormat getCramFormat() { return _cramFormat; }
    public void setAirNavigationUnitId( String airNavigationUnitId ) { _airNavigationUnitId = airNavigationUnitId; }
    public String getAirNavigationUnitId() { return _airNavigationUnitId; }
    public void setVarDescription( String varDescription ) { _varDescription = varDescription; }
    public String getVarDescription() { return _varDescription; }
    public void setModified( DateAndHms modified ) { _modified = modified; }
    public DateAndHms getModified() { return _modified; }
    public void setReplies( AddrReply[] replies ) { _replies = replies; }
    public AddrReply[] getReplies() { return _replies; }
    
    /**
     * Only the superclass hash is used; none of the six attributes below contributes to it.
     */
    public int hashCode() {
        int code = super.hashCode();
        
        return code;
    }
    
    /**
     * Starts a deep copy in a fresh context tied to the IEM exchange model.
     */
    public NdrAddr copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    /**
     * Returns true at once for the same reference. Otherwise the superclass part must match, the
     * argument must be an NdrAddr, and then the six attributes are compared in order, stopping at
     * the first mismatch. A non-NdrAddr argument yields false even when the superclass comparison
     * succeeds.
     */
    public boolean deepEquals(ComplexModelObject testObj, EqualsContext context) {
        boolean equalsResult = this == testObj;
        
        if (!equalsResult) {
            if (super.deepEquals(testObj, context)) {
                if (testObj instanceof NdrAddr) {
                    NdrAddr castedObj = (NdrAddr)testObj;
                    
                    equalsResult =
                        Engine.instance._addresseeType.deepEquals(_addresseeType, castedObj._addresseeType, context) &&
                        Engine.instance._cramFormat.deepEquals(_cramFormat, castedObj._cramFormat, context) &&
                        Engine.instance._airNavigationUnitId.deepEquals(_airNavigationUnitId, castedObj._airNavigationUnitId, context) &&
                        Engine.instance._varDescription.deepEquals(_varDescription, castedObj._varDescription, context) &&
                        Engine.instance._modified.deepEquals(_modified, castedObj._modified, context) &&
                        Engine.instance._replies.deepEquals(_replies, castedObj._replies, context);
                }
            }
        }
        
        return equalsResult;
    }
    
    /**
     * Marks this object visited before validating it, so if recursion through nested values
     * reaches it again, it takes the cached branch instead of validating again. The result, which
     * may be null, is stored once validateClass returns.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        
        return error;
    }
    
    /**
     * Merges the superclass error with this class's attribute errors under this type id. The
     * element-level error arrays passed are null, so this class adds only attribute-level errors.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String [] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        
        error = ClassTypeEngine.add(typeId(),
                                    error, attributeValidationErrorList,
                                    emElementErrorsStr,
                                    validationErrorsStr);
        return error;
    }
    
    /**
     * Starts from null and folds in each attribute's validation result, in the order the
     * attributes are declared.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        
        errors = AttributeEngine.add(errors, Engine.instance._addresseeType.validate(_addresseeType, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._cramFormat.validate(_cramFormat, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._airNavigationUnitId.validate(_airNavigationUnitId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._varDescription.validate(_varDescription, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._modified.validate(_modified, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._replies.validate(_replies, context, version));
        return errors;
    }
    
    /**
     * Builds a new empty instance and fills it; the context is passed down so nested values are
     * copied with the same context.
     */
    public NdrAddr deepCopy(CopyContext context) {
        NdrAddr copy = new NdrAddr();
        deepCopyAttributes(copy, context);
        
        return copy;
    }
    
    protected void deepCopyAttributes(NdrAddr copy, CopyContext context) {
        // Copies the inherited attributes first. Each cast below relies on the engine returning
        // the same type it was given.
        super.deepCopyAttributes(copy, context);
        copy._addresseeType = (AddresseeType) Engine.instance._addresseeType.deepCopy(_addresseeType, context);
        copy._cramFormat = (CramFormat) Engine.instance._cramFormat.deepCopy(_cramFormat, context);
        copy._airNavigationUnitId = (String) Engine.instance._airNavigationUnitId.deepCopy(_airNavigationUnitId, context);
        copy._varDescription = (String) Engine.instance._varDescription.deepCopy(_varDescription, context);
        copy._modified = (DateAndHms) Engine.instance._modified.deepCopy(_modified, context);
        copy._replies = (AddrReply[]) Engine.instance._replies.deepCopy(_replies, context);
    }
    
    /**
     * Caches results by the (this, testObj) identity pair so cyclic graphs end. The outcome is one
     * of three: a null marker when testObj is null; only a type-id delta when the type ids differ,
     * with no attribute comparison; or attribute deltas when the types match. A null return means
     * no difference was found.
     */
    public ClassTypeDelta delta(ModelObject testObj, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, testObj);
        
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            if (testObj == null) {
                // Records this object as the left side and the null argument as the right side of
                // a Boolean pair, left FALSE and right TRUE.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(testObj.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(testObj.typeId());
                
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The cast is reached only after the type ids matched, so testObj carries
                // NdrAddr's type id here.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((NdrAddr)testObj, context);
                
                // When no attribute differs, delta stays null and the method returns null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            
            // Only non-null results are stored as visited details; a pair with no differences is
            // marked visited but has no details saved.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        
        return delta;
    }
    
    /**
     * Inherited attribute deltas are collected first. Without a policy for this type, all six
     * attributes are compared with each engine's default algorithm. With a policy, only the
     * attributes it lists are compared, each with the algorithm the policy supplies. For example,
     * a policy listing only modified and replies yields at most those two deltas plus the
     * inherited ones.
     */
    protected List<AttributeDelta> deltaAttributes(NdrAddr testObj, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(testObj, context);
        // Looked up by this class's own TYPE_ID, so a policy registered for a subclass's id is not
        // used here.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(NdrAddr.TYPE_ID);
        
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._addresseeType.delta(_addresseeType, testObj._addresseeType, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._cramFormat.delta(_cramFormat, testObj._cramFormat, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._airNavigationUnitId.delta(_airNavigationUnitId, testObj._airNavigationUnitId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._varDescription.delta(_varDescription, testObj._varDescription, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._modified.delta(_modified, testObj._modified, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._replies.delta(_replies, testObj._replies, context));
        }
        else {
            TypeDeltaAlgorithm algorithm;
            
            if (classPolicy.containsAttribute(Attributes.addresseeType)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.addresseeType);
                deltas = AttributeEngine.add(deltas, Engine.instance._addresseeType.delta(_addresseeType, testObj._addresseeType, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.cramFormat)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cramFormat);
                deltas = AttributeEngine.add(deltas, Engine.instance._cramFormat.delta(_cramFormat, testObj._cramFormat, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.airNavigationUnitId)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airNavigationUnitId);
                deltas = AttributeEngine.add(deltas, Engine.instance._airNavigationUnitId.delta(_airNavigationUnitId, testObj._airNavigationUnitId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.varDescription)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.varDescription);
                deltas = AttributeEngine.add(deltas, Engine.instance._varDescription.delta(_varDescription, testObj._varDescription, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.modified)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.modified);
                deltas = AttributeEngine.add(deltas, Engine.instance._modified.delta(_modified, testObj._modified, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.replies)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.replies);
                deltas = AttributeEngine.add(deltas, Engine.instance._replies.delta(_replies, testObj._replies, algorithm, context));
            }
        }
        
        return deltas;
    }
    
    /**
     * The object itself serves as its delta identity, so deltas are keyed by instance rather than
     * by any attribute value.
     */
    public Object deltaId() {
        return this;
    }
    
    /**
     * Reports support for every version, matching the Attributes enum.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
}
