/*
 * AirspaceId is an entity identifier model object that adds three attributes, bid, category and
 * locationIndicator, to what EntityId already holds. Copying, deep equality, validation and delta
 * computation each run the inherited step first and then pass every attribute through its own
 * AttributeEngine on the shared static Engine instance. Validation and delta results are cached in
 * the supplied context, keyed by the object or by the pair of objects, so a second visit returns
 * the stored result. The attribute engine fields stay null until Engine.initialise has run, and
 * every per-attribute call depends on them.
 */
package selveria.cfmu.airspace.iem.fua;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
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
import selveria.cfmu.cua.domain.env.AupCategory;

import java.util.List;
import java.util.Map;

/**
 * Equality, hashing, copying and diffing are driven by the engine machinery rather than by plain
 * field access.
 */
public class AirspaceId extends EntityId {
    
    private static final long serialVersionUID = 1L;
    
    @Override
    public String typeId() {
        return AirspaceId.TYPE_ID;
    }

    /**
     * The instance itself serves as its delta identity, so deltas are matched against this exact
     * object.
     */
    @Override
    public Object deltaId() {return this;}
    
    
    /**
     * Returns TYPE_ID when the caller is AirspaceId or its direct superclass (EntityId here); any
     * other invoker class gets the inherited answer. For example, typeId(EntityId.class) gives
     * TYPE_ID, while a deeper ancestor is resolved by EntityId.
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        return (invokerClass == AirspaceId.class || invokerClass == AirspaceId.class.getSuperclass()) ? AirspaceId.TYPE_ID : super.typeId(invokerClass);
    }

    public void setBid(String _bid) {
        this._bid = _bid;
    }
    
    public String getBid() {
        return _bid;
    }
    
    public void setCategory(AupCategory _category) {
        this._category = _category;
    }
    
    public AupCategory getCategory() {
        return _category;
    }
    
    public void setLocationIndicator(String _locationIndicator) {
        this._locationIndicator = _locationIndicator;
    }
    
    public String getLocationIndicator() {
        return _locationIndicator;
    }
    
    /**
     * Only the inherited hash is used, so two ids that differ only in bid, category or
     * locationIndicator hash to the same value.
     */
    @Override
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }
    
    
    /**
     * Each call builds a fresh IEM CopyContext, so no copy state is shared between separate copy
     * calls.
     */
    @Override
    public AirspaceId copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    
    /**
     * Identity short-circuits to true; otherwise the inherited comparison and the type check must
     * both pass, and the attributes are compared in order, stopping at the first mismatch.
     */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);
        if (!equals && super.deepEquals(o, context) && o instanceof AirspaceId) {
            AirspaceId that = (AirspaceId)o;
            equals =  AirspaceId.Engine.instance._bid.deepEquals(this._bid, that._bid, context) && AirspaceId.Engine.instance._category.deepEquals(this._category, that._category, context) && AirspaceId.Engine.instance._locationIndicator.deepEquals(this._locationIndicator, that._locationIndicator, context);
        }
        
        return equals;
    }
    
    
    /**
     * The object is marked visited before validateClass runs, so a reference cycle that leads back
     * here takes the cached branch instead of recursing again.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        
        return error;
    }

    
    /**
     * Inherited errors and attribute errors are merged under this type id; this class contributes
     * no element-level errors or extra error map, so both are passed as null.
     */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    
    
    /**
     * The list starts as null and AttributeEngine.add accumulates each attribute's result in turn,
     * so with no errors at all the result can stay null.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, AirspaceId.Engine.instance._bid.validate(_bid, context, version));
        errors = AttributeEngine.add(errors, AirspaceId.Engine.instance._category.validate(_category, context, version));
        errors = AttributeEngine.add(errors, AirspaceId.Engine.instance._locationIndicator.validate(_locationIndicator, context, version));
        return errors;
    }
    
    
    /**
     * A new empty instance is created first, and all field copying is then delegated so that
     * subclasses can extend it.
     */
    @Override
    public AirspaceId deepCopy(CopyContext context) {
        AirspaceId copy = new AirspaceId();
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    
    /**
     * Inherited fields are copied first; each attribute then goes through its engine's deepCopy
     * with the same context, and the cast restores the field type.
     */
    protected void deepCopyAttributes(AirspaceId copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        copy._bid = (String) AirspaceId.Engine.instance._bid.deepCopy(this._bid, context);
        copy._category = (AupCategory) AirspaceId.Engine.instance._category.deepCopy(this._category, context);
        copy._locationIndicator = (String) AirspaceId.Engine.instance._locationIndicator.deepCopy(this._locationIndicator, context);
    }

    
    /**
     * Results are cached per identity pair of this object and the other one. A null other object
     * yields a null-delta, and a different type id yields a type-id delta. Otherwise the attribute
     * differences are collected, and the result stays null when none were found.
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            
            // Comparing against null records left FALSE and right TRUE, so only nullness is
            // reported and no attributes are compared.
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
                AirspaceId that = (AirspaceId) o;
                List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The delta holds an array, so the collected list is copied into one sized
                    // exactly to its length.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            
            // Only non-null deltas are stored, so an equal pair leaves no cached details behind.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }    
        }
        
        return delta;          
    }
    
    
    /**
     * Inherited attribute deltas come first. With no policy registered for TYPE_ID, all three
     * attributes are compared with their default algorithms; with a policy, only the attributes it
     * lists are compared, each with its own algorithm. For example, a policy that lists only
     * category adds just the category delta to the inherited ones.
     */
    protected List<AttributeDelta> deltaAttributes(AirspaceId that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = context.getPolicy(AirspaceId.TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, AirspaceId.Engine.instance._bid.delta(this._bid, that._bid, context));
            deltas = AttributeEngine.add(deltas, AirspaceId.Engine.instance._category.delta(this._category, that._category, context));
            deltas = AttributeEngine.add(deltas, AirspaceId.Engine.instance._locationIndicator.delta(this._locationIndicator, that._locationIndicator, context));
        } else {
            if (classPolicy.containsAttribute(AirspaceId.Attributes.bid)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AirspaceId.Attributes.bid);
                deltas = AttributeEngine.add(deltas, AirspaceId.Engine.instance._bid.delta(this._bid, that._bid, algorithm, context));
            }
            if (classPolicy.containsAttribute(AirspaceId.Attributes.category)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AirspaceId.Attributes.category);
                deltas = AttributeEngine.add(deltas, AirspaceId.Engine.instance._category.delta(this._category, that._category, algorithm, context));
            }
            if (classPolicy.containsAttribute(AirspaceId.Attributes.locationIndicator)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AirspaceId.Attributes.locationIndicator);
                deltas = AttributeEngine.add(deltas, AirspaceId.Engine.instance._locationIndicator.delta(this._locationIndicator, that._locationIndicator, algorithm, context));
            }
        }
        return deltas;
    }
    
    /**
     * Each of these fields is read and written through its matching AttributeEngine on
     * Engine.instance.
     */
    private String _bid;
    
    private AupCategory _category;
    
    private String _locationIndicator;
    
    /**
     * Every constant reports support for every version, so no attribute is filtered out by
     * NMVersion.
     */
    public enum Attributes implements Versioned {
        uuid, bid, category, locationIndicator;
        public boolean isSupportedBy(NMVersion version) { return true; }
    }

    /**
     * The class as a whole is treated as supported by every NMVersion.
     */
    @Override
    public boolean isSupportedBy(NMVersion version) { return true; }

    /**
     * Holds one AttributeEngine per attribute, which drives validation, copying, equality and
     * delta for that field.
     */
    public static class Engine extends EntityId.Engine {
        
        /**
         * Created with isAbstract and isFinal both false, and used by every instance method of
         * AirspaceId.
         */
        public static final AirspaceId.Engine instance = new AirspaceId.Engine(AirspaceId.class, false, false);
        /**
         * These remain null until initialise assigns them.
         */
        public AttributeEngine<AirspaceId.Attributes> _bid;
        public AttributeEngine<AirspaceId.Attributes> _category;
        public AttributeEngine<AirspaceId.Attributes> _locationIndicator;
    
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }
        
        
        @Override
        protected void initialise() {
            super.initialise();
            // one set of affecting contexts is shared by all attribute engines
            java.util.HashSet<ValidationContext> affectingContexts = new java.util.HashSet<ValidationContext>();
            {
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                // A fresh, empty map is made for each attribute, so an entry added later for one
                // attribute does not affect the others.
                Map<ValidationContext, TypeEngine> contextualEngines = new java.util.HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new java.util.HashMap<ValidationContext, AttributePresence>();
                _bid = new AttributeEngine<AirspaceId.Attributes> (AirspaceId.Attributes.bid, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine = new EnumTypeEngine(AupCategory.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new java.util.HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new java.util.HashMap<ValidationContext, AttributePresence>();
                _category = new AttributeEngine<AirspaceId.Attributes> (AirspaceId.Attributes.category, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<ValidationContext, TypeEngine> contextualEngines = new java.util.HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new java.util.HashMap<ValidationContext, AttributePresence>();
                _locationIndicator = new AttributeEngine<AirspaceId.Attributes> (AirspaceId.Attributes.locationIndicator, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        
        @Override
        public AirspaceId create() {
            return new AirspaceId();
        }

    }
    
    
    /**
     * The same id serves as the typeId() result, the type check in delta and the policy lookup key
     * in deltaAttributes.
     */
    public static final String TYPE_ID = "airspace_fua_AirspaceId";
    
}
