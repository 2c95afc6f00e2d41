/*
 * PRV is a model object with two MDR signatures, an optional int prevalidation sequence number, a
 * note string and a string array. It hands equality, validation, deep copy and delta computation
 * to one AttributeEngine per attribute, held by the shared Engine.instance and built in
 * Engine.initialise. Validation and delta record each object, or pair of objects, in the context
 * the first time they are handled, and return the stored result when it comes round again. A
 * primitive int cannot be null, so the sequence number carries a boolean flag that marks it as
 * unset, and that flag travels with it through equals, copy, validation and delta.
 */
package selveria.cfmu.cua.domain.env.process;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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
import selveria.cfmu.common.em.engine.IntTypeEngine;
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
 * Instances are mutable, and every setter stores the given reference as it is, so an MDR or array
 * passed in stays shared with the caller.
 */
public class PRV
    implements 
        ModelClass {
    
    private static final long serialVersionUID = 1L;
    /**
     * The same constant serves as typeId(), as the value that delta compares against the other
     * object's typeId, and as the key for looking up a ClassDeltaPolicy in deltaAttributes.
     */
    public static final String TYPE_ID = "_env_process_PRV";
    
    public String typeId() {
        return TYPE_ID;
    }
    
    /**
     * The object itself is its delta identity, so deltas are keyed on the instance rather than on
     * any field value.
     */
    public Object deltaId() {
        return this; 
    }
    
    /**
     * invokerClass is ignored, so every caller gets the same TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }
    
    private MDR _originDRSignature;
    
    public void setOriginDRSignature(MDR p_originDRSignature) {
        _originDRSignature = p_originDRSignature;
    }
    
    public MDR getOriginDRSignature() {
        return _originDRSignature;
    }
    
    private MDR _signature;
    
    public void setSignature(MDR p_signature) {
        _signature = p_signature;
    }
    
    public MDR getSignature() {
        return _signature;
    }
    
    private int _prevalidationSequenceNumber;
    /**
     * The flag starts true, so on a new object the int reads as unset and its default 0 has no
     * meaning until setPrevalidationSequenceNumber is called.
     */
    private boolean _prevalidationSequenceNumberNull = true;
    
    public void setPrevalidationSequenceNumber(int p_prevalidationSequenceNumber) {
        _prevalidationSequenceNumber = p_prevalidationSequenceNumber;
        _prevalidationSequenceNumberNull = false;
    }
    
    /**
     * Callers should check isPrevalidationSequenceNumberNull first, because reading an unset value
     * throws instead of returning 0.
     */
    public int getPrevalidationSequenceNumber() {
        if (_prevalidationSequenceNumberNull) {
            throw new UndefinedPrimitiveFieldException("prevalidationSequenceNumber");
        }
        return _prevalidationSequenceNumber;
    }
    
    /**
     * Only the flag changes here; the old int stays in the field but stays hidden, because the
     * getter, deepEquals, validation and delta all consult the flag alongside the value.
     */
    public void setPrevalidationSequenceNumberNull() {
        _prevalidationSequenceNumberNull = true;
    }
    
    public boolean isPrevalidationSequenceNumberNull() {
        return _prevalidationSequenceNumberNull;
    }
    
    private String _note;
    
    public void setNote(String p_note) {
        _note = p_note;
    }
    
    public String getNote() {
        return _note;
    }
    
    private String _subscribedTo[];
    
    /**
     * The array is stored by reference, so later changes to its elements by the caller show
     * through this object.
     */
    public void setSubscribedTo(String p_subscribedTo[]) {
        _subscribedTo = p_subscribedTo;
    }
    
    public String[] getSubscribedTo() {
        return _subscribedTo;
    }
    
    
    @Override
    public int hashCode() {
        // Every instance hashes to 0, which keeps hashCode consistent with the content-based
        // equals whatever the fields hold, at the cost of all PRVs sharing one hash bucket.
        int code = 0;
        
        // Constant hash code; compare contents with deepEquals().
        
        return code;
    }
    
    @Override
    public final boolean equals(Object o) {
        // Any ComplexModelObject is accepted here, but deepEquals only returns true for the same
        // reference or for another PRV whose five attributes match under the IEM exchange model.
        if (o instanceof ComplexModelObject) {
            return this.deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }
    
    /**
     * This is version 24.0.0, the default used by the validate overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    
    @Override
    public final ClassTypeValidationError validate(String role) {
        // All the validate overloads end in validate(ValidateContext, NMVersion); the role-based
        // ones first wrap the role in a ValidateContext with ValidationContext.DEFAULT.
        return validate(role, CURRENT_VERSION);
    }
    
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }
    
    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }
    
    /**
     * Compare this object with the specified object and return a ClassTypeDelta object representing the differences.
     * 
     * @param o The ModelObject that we want to compare with.
     * @return  A ClassTypeDelta object containing the results of the comparison.
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    @Override
    public PRV copy() {
        // Each call uses a new CopyContext, so nothing is shared with earlier copies.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Reference identity short-circuits to true; otherwise the attribute comparisons are
        // joined with &&, so evaluation stops at the first attribute that differs.
        boolean equals = (this == o);
        if (!equals && o instanceof PRV) {
            final PRV that = (PRV)o;
            equals = 
                Engine.instance._originDRSignature.deepEquals(_originDRSignature, that._originDRSignature, context) &&
                Engine.instance._signature.deepEquals(_signature, that._signature, context) &&
                Engine.instance._prevalidationSequenceNumber.deepEquals(_prevalidationSequenceNumber, _prevalidationSequenceNumberNull, that._prevalidationSequenceNumber, that._prevalidationSequenceNumberNull, context) &&
                Engine.instance._note.deepEquals(_note, that._note, context) &&
                Engine.instance._subscribedTo.deepEquals(_subscribedTo, that._subscribedTo, context);
        }
        
        return equals;
    }
    
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // The context caches each object's result, so an object that several parents share is
        // validated once and later visits get the stored error.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            // setVisited comes before validateClass, so a reference cycle back to this object
            // stops at the wasVisited check instead of recursing without end.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }
    
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        
        // When the version is unsupported, an error is started that records the version formatted
        // with three components; attribute errors are then merged into it.
        if (!this.isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // No element-level or named validation errors are produced here, so both are passed to the
        // merge as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;
    }
    
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list starts as null and is threaded through each AttributeEngine.add call, which
        // returns the list for the next step.
        List<AttributeValidationError> errors = null;
        
        errors = AttributeEngine.add(errors, Engine.instance._originDRSignature.validate(_originDRSignature, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._signature.validate(_signature, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._prevalidationSequenceNumber.validate(_prevalidationSequenceNumber, _prevalidationSequenceNumberNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._note.validate(_note, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._subscribedTo.validate(_subscribedTo, context, version));
        
        return errors;
    }
    
    /**
     * Create a deep copy of this object.
     * 
     * @return A new object copied from this object.
     */
    @Override
    public PRV deepCopy(CopyContext context) {
        PRV copy = new PRV();
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    /*
     * Deep-copies the attributes of this object into the given copy.
     */
    protected void deepCopyAttributes(PRV copy, CopyContext context) {
        // The MDR, string and array attributes are copied through their attribute engines with the
        // shared context, while the int and its flag are plain values and are assigned directly.
        copy._originDRSignature = (MDR)Engine.instance._originDRSignature.deepCopy(_originDRSignature, context);
        copy._signature = (MDR)Engine.instance._signature.deepCopy(_signature, context);
        copy._prevalidationSequenceNumber = _prevalidationSequenceNumber;
        // The flag is copied along with the value so that an unset number stays unset in the copy.
        copy._prevalidationSequenceNumberNull = _prevalidationSequenceNumberNull;
        copy._note = (String)Engine.instance._note.deepCopy(_note, context);
        copy._subscribedTo = (String[])Engine.instance._subscribedTo.deepCopy(_subscribedTo, context);
    }
    
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        // A null result means no difference was found, and also covers the case of two PRVs whose
        // attributes all match.
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // Pairs are keyed by identity, so comparing the same two objects again, including through
        // a cycle, returns the cached delta instead of recomputing it.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            
            // Comparing against null gives a delta whose nullDelta has left false, because this
            // side is present, and right true, because the other side is null.
            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // Here the type ids match, so o is handled as a PRV and compared attribute by
                // attribute.
                final PRV that = (PRV)o;
                final List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
                // A null list means no attribute differed, so delta stays null and no
                // ClassTypeDelta is built.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            
            // Only non-null deltas are stored as visited details; a pair found equal is marked
            // visited but has no stored delta.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        
        return delta;
    }
    
    protected List<AttributeDelta> deltaAttributes(PRV that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // With no policy for TYPE_ID, all five attributes are compared with their default
        // algorithms; with a policy, only the attributes it lists are compared, each using the
        // algorithm the policy names for it.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._originDRSignature.delta(_originDRSignature, that._originDRSignature, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._signature.delta(_signature, that._signature, context));
            // An unset number is passed as null and a set one is boxed, so for example this side
            // set to 5 and the other side unset becomes delta(5, null).
            deltas = AttributeEngine.add(deltas, Engine.instance._prevalidationSequenceNumber.delta(_prevalidationSequenceNumberNull ? null : _prevalidationSequenceNumber, that._prevalidationSequenceNumberNull ? null : that._prevalidationSequenceNumber, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._note.delta(_note, that._note, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._subscribedTo.delta(_subscribedTo, that._subscribedTo, context));
        }
        else {
            if (classPolicy.containsAttribute(Attributes.originDRSignature)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.originDRSignature);
                deltas = AttributeEngine.add(deltas, Engine.instance._originDRSignature.delta(_originDRSignature, that._originDRSignature, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.signature)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.signature);
                deltas = AttributeEngine.add(deltas, Engine.instance._signature.delta(_signature, that._signature, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.prevalidationSequenceNumber)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.prevalidationSequenceNumber);
                deltas = AttributeEngine.add(deltas, Engine.instance._prevalidationSequenceNumber.delta(_prevalidationSequenceNumberNull ? null : _prevalidationSequenceNumber, that._prevalidationSequenceNumberNull ? null : that._prevalidationSequenceNumber, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.note)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.note);
                deltas = AttributeEngine.add(deltas, Engine.instance._note.delta(_note, that._note, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.subscribedTo)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.subscribedTo);
                deltas = AttributeEngine.add(deltas, Engine.instance._subscribedTo.delta(_subscribedTo, that._subscribedTo, algorithm, context));
            }
        }
        
        return deltas;
    }
    
    /**
     * These constants name the attributes; each AttributeEngine is built with one of them, and a
     * ClassDeltaPolicy uses them to select attributes.
     */
    public enum Attributes
        implements
            Versioned {
        originDRSignature,
        signature,
        prevalidationSequenceNumber,
        note,
        subscribedTo;
        /**
         * Each constant returns true for every version; the default branch is only reached by a
         * constant that has no case.
         */
        public boolean isSupportedBy(NMVersion version) {
            switch (this) {
            case originDRSignature:
                return true;
            case signature:
                return true;
            case prevalidationSequenceNumber:
                return true;
            case note:
                return true;
            case subscribedTo:
                return true;
            default:
                return false;
            }
        }
    }
    
    /**
     * The class reports itself supported for every version, so validateClass does not start an
     * unsupported-version error for PRV.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
    
    /**
     * Engine holds the per-attribute engines that PRV reaches through Engine.instance, and it
     * creates new PRV instances.
     */
    public static class Engine
        extends
            ClassEngine {
        
        /**
         * The shared instance is built when the class initialises, with isAbstract and isFinal
         * both false.
         */
        public static final Engine instance = new Engine(PRV.class, false, false);
        
        /**
         * These fields are public and not final; they are assigned in initialise and stay null
         * before it runs.
         */
        public AttributeEngine<PRV.Attributes> _originDRSignature;
        public AttributeEngine<PRV.Attributes> _signature;
        public AttributeEngine<PRV.Attributes> _prevalidationSequenceNumber;
        public AttributeEngine<PRV.Attributes> _note;
        public AttributeEngine<PRV.Attributes> _subscribedTo;
        
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class)type, isAbstract, isFinal);
        }
        
        @Override
        protected void initialise() {
            // The superclass is initialised before the attribute engines are built.
            super.initialise();
            
            // One affectingContexts set is passed to all five attribute engines, so they share it.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            
            // originDRSignature
            TypeEngine defaultEngine = new ClassTypeEngine(MDR.Engine.instance);
            // The contextual engine and optionality maps are left empty, so the attribute relies
            // on its default engine.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            
            // Each attribute engine pairs its Attributes constant with the flag true, its default
            // type engine, its contextual maps and the shared set.
            _originDRSignature = new AttributeEngine<PRV.Attributes>(Attributes.originDRSignature, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            // signature
            TypeEngine defaultEngine1 = new ClassTypeEngine(MDR.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            
            _signature = new AttributeEngine<PRV.Attributes>(Attributes.signature, true, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
            
            // prevalidationSequenceNumber
            TypeEngine defaultEngine2 = new IntTypeEngine(null, null, false, false);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            
            _prevalidationSequenceNumber = new AttributeEngine<PRV.Attributes>(Attributes.prevalidationSequenceNumber, true, defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);
            
            // note
            TypeEngine defaultEngine3 = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            
            _note = new AttributeEngine<PRV.Attributes>(Attributes.note, true, defaultEngine3, contextualEngines3, contextualOptionality3, affectingContexts);
            
            // subscribedTo
            TypeEngine defaultEngine4 = new ArrayTypeEngine(
                                                null,
                                                null,
                                                false,
                                                false,
                                                false,
                                                false,
                                                new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines4 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality4 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            
            _subscribedTo = new AttributeEngine<PRV.Attributes>(Attributes.subscribedTo, true, defaultEngine4, contextualEngines4, contextualOptionality4, affectingContexts);
        }
        
        @Override
        public PRV create() {
            // A new PRV has both signatures, the note and the array set to null, and its sequence
            // number unset.
            return new PRV();
        }
    }
}
