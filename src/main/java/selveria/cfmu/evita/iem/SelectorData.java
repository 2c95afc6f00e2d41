/*
 * Holds a model object made of an optional server timestamp and two lists, one of
 * SelectorCrisisType and one of SelectorCrisis, and gives it deep equality, deep copy, validation
 * and delta computation. Each of those operations passes the work for each attribute to an
 * AttributeEngine held by the singleton Engine, which builds those engines in initialise.
 * Validation and delta record visited objects in their context, so an object reached again returns
 * the stored result instead of being processed twice. The timestamp is a primitive long paired
 * with a null flag, so an absent timestamp is tracked apart from its value.
 */
package selveria.cfmu.evita.iem;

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
import selveria.cfmu.common.em.engine.LongTypeEngine;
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
import java.util.Set;

public class SelectorData implements ModelClass {
    
    private static final long serialVersionUID = 1L;
    /**
     * Besides naming the type, this id is the key for the ClassDeltaPolicy lookup in
     * deltaAttributes, and delta compares it with the other object's typeId to decide whether
     * attributes can be compared at all.
     */
    public static final String TYPE_ID = "evita_SelectorData";
    
    private long _serverTimestamp;
    /**
     * Starts true, so a fresh instance reports the timestamp as undefined until setServerTimestamp
     * is called; while the flag is set the stored long is ignored.
     */
    private boolean _serverTimestampNull = true;
    private List<SelectorCrisisType> _crisisTypes;
    private List<SelectorCrisis> _crises;
    
    public String typeId() {
        return TYPE_ID;
    }
    
    public Object deltaId() {
        return this;
    }
    
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }
    
    /**
     * Setting a value clears the null flag; setServerTimestampNull sets the flag again without
     * clearing the long, so the old number stays in the field but the getter throws.
     */
    public void setServerTimestamp(long serverTimestamp) {
        _serverTimestamp = serverTimestamp;
        _serverTimestampNull = false;
    }
    
    /**
     * Throws UndefinedPrimitiveFieldException rather than returning 0 for an unset timestamp, so
     * callers that may see an unset value check isServerTimestampNull first.
     */
    public long getServerTimestamp() {
        if (_serverTimestampNull) {
            throw new UndefinedPrimitiveFieldException("serverTimestamp");
        } else {
            return _serverTimestamp;
        }
    }
    
    public void setServerTimestampNull() {
        _serverTimestampNull = true;
    }
    
    public boolean isServerTimestampNull() {
        return _serverTimestampNull;
    }
    
    /**
     * The list is stored by reference, so later changes the caller makes to it show up in this
     * object.
     */
    public void setCrisisTypes(List<SelectorCrisisType> crisisTypes) {
        _crisisTypes = crisisTypes;
    }
    
    public List<SelectorCrisisType> getCrisisTypes() {
        return _crisisTypes;
    }
    
    public void setCrises(List<SelectorCrisis> crises) {
        _crises = crises;
    }
    
    public List<SelectorCrisis> getCrises() {
        return _crises;
    }
    
    /**
     * Returns 0 for every instance, which stays consistent with the deep equals below whatever the
     * field contents are.
     */
    public int hashCode() {
        int code = 0;
        
        return code;
    }
    
    /**
     * Any argument that is not a ComplexModelObject, null included, gives false; otherwise the
     * comparison is the deep one with an IEM EqualsContext.
     */
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }
    
    /**
     * Version 24.0.0 is the default used by the validate overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});
    
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }
    
    /**
     * Wraps the role in a ValidateContext with the DEFAULT validation context and IEM model type,
     * then goes through the visit-tracking validate.
     */
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }
    
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }
    
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    /**
     * The cast holds because deepCopy always builds a new SelectorData.
     */
    public SelectorData copy() {
        return (SelectorData) deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits; otherwise only another SelectorData can be equal.
        boolean equals = this == o;
        
        if (!equals && o instanceof SelectorData) {
            SelectorData that = (SelectorData) o;
            
            // The three attributes are joined with &&, so comparison stops at the first mismatch;
            // the timestamp engine receives both the value and the null flag of each side.
            equals = Engine.instance._serverTimestamp.deepEquals(_serverTimestamp, _serverTimestampNull, that._serverTimestamp, that._serverTimestampNull, context) &&
                Engine.instance._crisisTypes.deepEquals(_crisisTypes, that._crisisTypes, context) &&
                Engine.instance._crises.deepEquals(_crises, that._crises, context);
        }
        
        return equals;
    }
    
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        
        // The object is marked visited before validateClass runs, so a cycle leading back here
        // takes this branch; the details are stored only after validateClass returns.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        
        return error;
    }
    
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        
        // With this class's isSupportedBy, which returns true, error stays null here and only
        // attribute errors can produce a result.
        if ( !isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // The element and per-context error collections are always null for this class, so
        // ClassTypeEngine.add gets only the version error and the attribute errors.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        
        return (ClassTypeValidationError) ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts as null; each AttributeEngine.add result is reassigned, because add returns the
        // list to carry forward.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._serverTimestamp.validate(_serverTimestamp, _serverTimestampNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._crisisTypes.validate(_crisisTypes, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._crises.validate(_crises, context, version));
        return errors;
    }
    
    public SelectorData deepCopy(CopyContext context) {
        SelectorData copy = new SelectorData();
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    protected void deepCopyAttributes(SelectorData copy, CopyContext context) {
        // The timestamp value and its null flag are plain primitives and are copied together, so
        // an unset timestamp stays unset in the copy.
        copy._serverTimestamp = _serverTimestamp;
        copy._serverTimestampNull = _serverTimestampNull;
        // The lists go through the attribute engines with the same CopyContext.
        copy._crisisTypes = (List<SelectorCrisisType>) Engine.instance._crisisTypes.deepCopy(_crisisTypes, context);
        copy._crises = (List<SelectorCrisis>) Engine.instance._crises.deepCopy(_crises, context);
    }
    
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Pairing this with o as the visit key stops endless recursion when comparing object
        // graphs that loop back on themselves.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            
            // Example: comparing against null gives a ClassTypeDelta whose null delta is left
            // FALSE, meaning this side is present, and right TRUE.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if ( !typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((SelectorData) o, context);
                
                // A null list means no attribute differed, so delta stays null and two equal
                // objects produce no delta.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            
            // Only non-null deltas are stored as visited details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        
        return delta;
    }
    
    protected List<AttributeDelta> deltaAttributes(SelectorData that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        
        // Without a policy for TYPE_ID every attribute is compared with the default algorithm;
        // with one, only the attributes the policy contains are compared, each with the algorithm
        // the policy gives.
        ClassDeltaPolicy classPolicy = context.getPolicy(SelectorData.TYPE_ID);
        
        if (classPolicy == null) {
            // A timestamp whose flag is set is passed as null, not as its stale value; after
            // setServerTimestamp(5) then setServerTimestampNull(), the delta sees null rather than
            // 5.
            deltas = AttributeEngine.add(deltas, Engine.instance._serverTimestamp.delta(_serverTimestampNull ? null : _serverTimestamp, that._serverTimestampNull ? null : that._serverTimestamp, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._crisisTypes.delta(_crisisTypes, that._crisisTypes, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._crises.delta(_crises, that._crises, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.serverTimestamp)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.serverTimestamp);
                deltas = AttributeEngine.add(deltas, Engine.instance._serverTimestamp.delta(_serverTimestampNull ? null : _serverTimestamp, that._serverTimestampNull ? null : that._serverTimestamp, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.crisisTypes)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.crisisTypes);
                deltas = AttributeEngine.add(deltas, Engine.instance._crisisTypes.delta(_crisisTypes, that._crisisTypes, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.crises)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.crises);
                deltas = AttributeEngine.add(deltas, Engine.instance._crises.delta(_crises, that._crises, algorithm, context));
            }
        }
        
        return deltas;
    }
    
    /**
     * These constants are the attribute keys used for policy lookup and for the AttributeEngines;
     * each one reports support for any version.
     */
    public enum Attributes implements Versioned {
        serverTimestamp,
        crisisTypes,
        crises;
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }
    
    /**
     * Returning true for any version means validateClass adds no unsupported-version error.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
    
    /**
     * The attribute engine fields are assigned only in initialise, so the deepEquals, validate,
     * copy and delta methods of SelectorData depend on initialise having run.
     */
    public static class Engine extends ClassEngine {
        
        public static final Engine instance = new Engine(SelectorData.class, false, false);
        
        public AttributeEngine<Attributes> _serverTimestamp;
        public AttributeEngine<Attributes> _crisisTypes;
        public AttributeEngine<Attributes> _crises;
        
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }
        
        protected void initialise() {
            super.initialise();
            // One set instance is shared by all three AttributeEngines.
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            
            {
                // The contextual maps are left empty, so no context-specific engine or optionality
                // is registered for this attribute.
                TypeEngine defaultEngine = new LongTypeEngine(null, null, false, false);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _serverTimestamp = new AttributeEngine<Attributes>(Attributes.serverTimestamp, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            
            {
                // The list's elements are handled by a ClassTypeEngine built on
                // SelectorCrisisType.Engine.instance.
                TypeEngine defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(SelectorCrisisType.Engine.instance));
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _crisisTypes = new AttributeEngine<Attributes>(Attributes.crisisTypes, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            
            {
                // Same layout as crisisTypes, with elements handled through
                // SelectorCrisis.Engine.instance.
                TypeEngine defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(SelectorCrisis.Engine.instance));
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _crises = new AttributeEngine<Attributes>(Attributes.crises, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }
        
        /**
         * The new instance has its timestamp flagged null and both lists null.
         */
        public SelectorData create() {
            return new SelectorData();
        }
    }
}
