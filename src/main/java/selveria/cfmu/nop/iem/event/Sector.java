/*
 * Models an Airspace that carries two extra string attributes, auaICAOId and sectorId. Equality,
 * validation, copy and delta each run the Airspace logic first and then handle the two fields
 * through per-attribute AttributeEngine objects held by Engine.instance, so those engines must
 * have been built by Engine.initialise before any of these methods is used. Validation and delta
 * memoise their results in the given context, keyed by this object or by the compared pair, so
 * shared and cyclic references are handled once. A ClassDeltaPolicy registered under this type id
 * can limit which of the two attributes are diffed and pick each one's algorithm.
 */
package selveria.cfmu.nop.iem.event;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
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
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class Sector extends Airspace {

    private static final long serialVersionUID = 1L;
    
    public static final String TYPE_ID = "nop_event_Sector";

    @Override
    public String typeId() {
        return TYPE_ID;
    }
    
    /**
     * @return this object as the identity for deltas
     */
    @Override
    public Object deltaId() {
        return this;
    }
    
    @Override
    public String typeId(Class<?> invokerClass) {
        // Answers this class's id both for itself and for its direct superclass, so a call made at
        // the Airspace level on a Sector still gets "nop_event_Sector"; other invoker classes are
        // answered by the superclass.
        return (invokerClass == Sector.class || invokerClass == Sector.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
    }
    
    /**
     * The setters store whatever they are given with no checks; the values are only checked in
     * validate, and copy, equality and delta read these fields directly through the matching
     * attribute engine.
     */
    private String _auaICAOId;
    private String _sectorId;
    
    /**
     * Set as a child attribute for Airspace
     * @param attr
     */
    public void setAuaICAOId(String attr) {
        _auaICAOId = attr;
    }
    
    /**
     * Get as a child attribute for Airspace
     */
    public String getAuaICAOId() {
        return _auaICAOId;
    }
    
    /**
     * Set as a child attribute for Airspace
     * @param attr
     */
    public void setSectorId(String attr) {
        _sectorId = attr;
    }
    
    /**
     * Get as a child attribute for Airspace
     */
    public String getSectorId() {
        return _sectorId;
    }
    
    @Override
    public int hashCode() {
        // Only the inherited hash is used, so two sectors differing only in the two own fields
        // hash alike; this stays consistent with deepEquals, which compares more fields, not
        // fewer.
        int code = super.hashCode();
        return code;
    }
    
    /**
     * Copy
     * @return deep copy of this object
     */
    @Override
    public Sector copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    /**
     * Deep equals test.
     * @param o - object with which this object is to be compared for equality. May be null.
     * @param context - equality context
     * @return this object is equal to o in the context, which may be more lenient than strict equality. 
     * If false, the reference in the context contains the details of the first inequality found
     */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context)) {
            if (o instanceof Sector) {
                Sector that = (Sector)o;
                // Both fields go through their attribute engines with the shared context; the &&
                // stops at the first unequal field, so when auaICAOId differs sectorId is not
                // compared and the context keeps that first inequality.
                equals = Engine.instance._auaICAOId.deepEquals(_auaICAOId, that._auaICAOId, context) && 
                         Engine.instance._sectorId.deepEquals(_sectorId, that._sectorId, context);
            }
        }
        return equals;
    }
        
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Marking this object visited before validateClass runs means a reference cycle leading
        // back here takes this branch instead of recursing without end.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);            
        }
        return error;
    }
    
    /**
     * Only validation of attributes on top of the superclass validation.
     */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // The Airspace error and the two field errors are merged under this type id; there are no
        // element-level or keyed errors to add, hence the two nulls.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    
    /**
     * Starts from a null list and lets AttributeEngine.add gather whatever each field engine
     * reports; unlike the static form in classes without attributes, this reads instance fields.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._auaICAOId.validate(_auaICAOId, context, version)); 
        errors = AttributeEngine.add(errors, Engine.instance._sectorId.validate(_sectorId, context, version)); 
        return errors;
    }
    
    /**
     * Deep copy
     * @param context
     * @return deep copy of this object
     */
    @Override
    public Sector deepCopy(CopyContext context) {
        Sector copy = new Sector(); 
        deepCopyAttributes(copy, context);
        return copy;
    }    
    
    /**
     * Deep copy of attributes into the given copy.
     * @param copy
     * @param context
     */
    protected void deepCopyAttributes(Sector copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        // Each own field is copied through its attribute engine with the same context used for the
        // inherited attributes, and the result is cast back to String.
        copy._auaICAOId = (String) Engine.instance._auaICAOId.deepCopy(_auaICAOId, context);
        copy._sectorId = (String) Engine.instance._sectorId.deepCopy(_sectorId, context);
    }
        
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        
        // The pair of both objects is the memo key, so comparing the same two objects again in one
        // context returns the stored delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
                    
            context.setVisited(identityPair);
            
            // A null other side yields only a null flag, false here and true for the other, and a
            // different type id yields only a type id delta; in both cases no attributes are
            // compared.
            if (o == null) {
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
                // it is safe to coerce as type matches
                List<AttributeDelta> attributeDeltaList = deltaAttributes((Sector) o, context);
                // A null attribute list leaves delta null, meaning no change; only a non-null
                // delta is stored as the pair's details.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;    
    }
    
    protected List<AttributeDelta> deltaAttributes(Sector that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // Without a policy for this type id both own attributes are diffed with their default
        // algorithm; with one, only the attributes the policy lists are diffed, each with the
        // algorithm it names.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(Sector.TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._auaICAOId.delta(_auaICAOId, that._auaICAOId, context)); 
            deltas = AttributeEngine.add(deltas, Engine.instance._sectorId.delta(_sectorId, that._sectorId, context)); 
        } else {
            // Example: a policy that lists sectorId but not auaICAOId makes this method add no
            // delta for auaICAOId even when the two values differ.
            if (classPolicy.containsAttribute(Attributes.auaICAOId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.auaICAOId);
                deltas = AttributeEngine.add(deltas, Engine.instance._auaICAOId.delta(_auaICAOId, that._auaICAOId, algorithm, context)); 
            }
            if (classPolicy.containsAttribute(Attributes.sectorId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sectorId);
                deltas = AttributeEngine.add(deltas, Engine.instance._sectorId.delta(_sectorId, that._sectorId, algorithm, context)); 
            }
        }
        return deltas;        
    }
    
    
    /** 
     * Enumeration of the class's attributes
     * 
     */
    public enum Attributes implements Versioned {
        id,
        locations,
        envUid,
        name,
        composedAirspaces,

        auaICAOId,

        sectorId

;
        
        /**
         * Every attribute, inherited ones included, is supported for any version; these constants
         * are the keys a ClassDeltaPolicy is queried with.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }
    
    
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
    
    public static final class Engine extends Airspace.Engine {
        
        /**
         * Shared engine that the model methods read the two attribute engines from; it is
         * registered as concrete and final.
         */
        public static final Engine instance = new Engine(Sector.class, false, true);
        
        /**
         * Assigned in initialise and null before it runs, while deepEquals, validate, deepCopy and
         * delta all dereference them.
         */
        public  AttributeEngine<Sector.Attributes> _auaICAOId;
        public  AttributeEngine<Sector.Attributes> _sectorId;
        
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }
        
        @Override
        protected void initialise() {
            super.initialise();
            
                // One set of affecting contexts is shared by both attribute engines, while each
                // gets its own default string engine and its own empty maps of context-specific
                // engines and optionality, so a later entry for one attribute does not reach the
                // other.
                HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
                
                // The string engine gets the IEM model type and null or false for every other
                // argument; the same construction is repeated below for sectorId.
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _auaICAOId = new AttributeEngine<Attributes>(Attributes.auaICAOId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
                TypeEngine defaultEngine1 = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<ValidationContext, AttributePresence>();
                _sectorId = new AttributeEngine<Attributes>(Attributes.sectorId, false, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
        }
        
        @Override
        public Sector create() {
            return new Sector();
        }
    }
}
