/*
 * Holds one entity record made of a summary, a list of affected-area summaries and a map from byte
 * keys to lists of flight level ranges. Copying, equality, validation and delta all work attribute
 * by attribute, delegating to the attribute engines kept on the Engine singleton. Those engine
 * fields are null until Engine.initialise assigns them, so the deep operations need the engine
 * initialised first. Validation and delta record what they have visited in their context, so an
 * entity or pair reached again reuses the stored result instead of being processed again.
 */
package selveria.cfmu.evita.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ByteTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.MapTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.aixm51.iem.FlightLevelRange;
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

public final class Entity implements ModelClass {

    private static final long serialVersionUID = 1L;
    
    // Attribute Fields
    private EntitySummary _summary;
    
    /**
     * Under the CREATE_EVITA_ENTITY validation context the engine built in initialise marks this
     * attribute MUST_BE_NULL.
     */
    private List<AffectedAreaSummary> _affectedAreas;
    
    /**
     * Keys are checked by a ByteTypeEngine and values by a list engine over FlightLevelRange; like
     * the affected areas, this must be null under CREATE_EVITA_ENTITY.
     */
    private Map<Byte, List<FlightLevelRange>> _flRangesPerConcentrationLevel;

    
    /**
     * Used as this class's type id and as the key for looking up a class delta policy in
     * deltaAttributes.
     */
    public final static String TYPE_ID = "evita_Entity";
    
    public String typeId() {
        return TYPE_ID;
    }
    
    /**
     * The invoker class is ignored, so every caller gets the same id.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }
    
    
    /**
     * Override the default {@link Object#hashCode()} method.
     * <p>
     * 
     * @return a hash code value for the object.
     * @see Object#hashCode
     */
    @Override
	public int hashCode() {
        // Only the summary feeds the hash: with shift still 0, the result is the summary's hash
        // code, or 0 for a null summary, so entities differing only in areas or ranges hash alike.
        int code = 0;
        int shift = 0;
        
        code += (_summary !=null ? _summary.hashCode() : 0) << shift;
        shift += 4;
        
        return code;
    }
    
    /**
     * The instance itself serves as its delta identity.
     */
    public Object deltaId() {
        return this;
    }
    
    /**
     * Provide the equals method to allow for comparisons where we do not
     * require model specific checking (i.e. details Map)
     */
    public final boolean equals(Object o) {
        // Anything that is not a ComplexModelObject is unequal; anything else goes to deepEquals
        // with a fresh IEM context, where a non-Entity is equal only if it is this same reference.
        final boolean equals;
        if (o instanceof ComplexModelObject) {
            final EqualsContext context = new EqualsContext(ExchangeModelType.IEM);
            equals = deepEquals((ComplexModelObject) o, context);
        } else {
            equals = false;
        }
        return equals;
    }
    
    /**
     * The current version of the model
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    
    /**
     * Validates against the model's current version.
     */
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }
    
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // A new context is built on every call, so the visited cache covers only this one
        // validation run.
        ValidateContext context = new ValidateContext(
                ExchangeModelType.IEM, 
                ValidationContext.DEFAULT, role);
        
        return validate(context, version);
    }
    
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }
    
    /**
     * Uses a fresh IEM delta context, so no visited pairs carry over from earlier deltas.
     */
    public final ClassTypeDelta delta(ModelObject o) {
        ClassTypeDelta delta = delta(o, new DeltaContext(ExchangeModelType.IEM));
        return delta;
    }
    
    /**
     * Starts a fresh IEM copy context for a full deep copy.
     */
    public Entity copy() {
        final Entity copy = deepCopy(new CopyContext(ExchangeModelType.IEM));
        return copy;
    }
    
    /**
     * Deep copy of this object.  This will deep copy all the list to give a true
     * deep copy of the complex structure.
     * 
     * @return a deep copy of this class.
     */
    public Entity deepCopy(CopyContext context) {
        // The copy starts with all three attributes null, then deepCopyAttributes fills each one.
        final Entity copy = new Entity();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Deep copy all the attribute of this instance to the copy passed in.
     * 
     * @param copy
     */
    protected void deepCopyAttributes(Entity copy, CopyContext context) {
        // Each attribute is copied through its own engine and cast back, since the engine's result
        // is not typed to the field.
        copy._summary = (EntitySummary) Engine.instance._summary.deepCopy(_summary, context);
        copy._affectedAreas = (List<AffectedAreaSummary>) Engine.instance._affectedAreas.deepCopy(_affectedAreas, context);
        copy._flRangesPerConcentrationLevel = (Map<Byte, List<FlightLevelRange>>) Engine.instance._flRangesPerConcentrationLevel.deepCopy(_flRangesPerConcentrationLevel, context);
    }
    
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference is equal at once; a non-Entity stays false.
        boolean equals = this == o;
        
        if (!equals && o instanceof Entity) {
            final Entity that = (Entity) o;
            
            // Compares summary, then affected areas, then the range map, stopping at the first
            // attribute that differs.
            equals = Engine.instance._summary.deepEquals(_summary, that._summary, context)
                  && Engine.instance._affectedAreas.deepEquals(_affectedAreas, that._affectedAreas, context)
                  && Engine.instance._flRangesPerConcentrationLevel.deepEquals(_flRangesPerConcentrationLevel, that._flRangesPerConcentrationLevel, context);
        }
        
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        
        // Marking this entity visited before validateClass runs means a reference back to it met
        // during attribute validation takes the cached branch instead of recursing again; the
        // result is stored afterwards, and it may be null.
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
     * Validate the version support of this class and all its attributes.
     * @param context 
     * @param version 
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy returns true for every version in this class, so this error normally stays
        // null.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        
        // Null element-level and named error collections are passed on, so only the version error
        // and the attribute errors feed the combined result.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null; 
        Map<String, List<ValidationError>> validationErrorsStr = null; 
        
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    
    /**
     * Generate the attributes validation error list for our content
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list starts null and AttributeEngine.add accumulates each attribute's error in
        // order: summary, affected areas, range map.
        List<AttributeValidationError> errors = null;
        
        errors = AttributeEngine.add(errors, Engine.instance._summary.validate(_summary, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._affectedAreas.validate(_affectedAreas, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._flRangesPerConcentrationLevel.validate(_flRangesPerConcentrationLevel, context, version));
        
        return errors;
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        
        // The visited key covers both sides, so the same entity compared with a different object
        // is tracked separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            
            // A null other object yields only a null-delta, with left false for this side and
            // right true for the missing side.
            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta(); 
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast relies on an object reporting this type id being an Entity.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((Entity)o, context);
                // A null list means no attribute produced a delta, so the overall delta stays
                // null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            
            // Only non-null deltas are stored; an unchanged pair is still marked visited, so a
            // revisit reads back details that were never set here.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        
        return delta;
    }
    
    /**
     * Return all the attributes deltas, restricted to the class delta policy if one is set.
     * 
     * @param o
     * @param context
     * @return all the deltas as a List.
     */
    protected List<AttributeDelta> deltaAttributes(Entity o, DeltaContext context) {
    	List<AttributeDelta> deltas = null;
        // Without a policy for this type id, all three attributes are compared with their default
        // algorithms; with one, only the attributes the policy lists are compared, each with the
        // algorithm it names.
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._summary.delta(_summary, o._summary, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._affectedAreas.delta(_affectedAreas, o._affectedAreas, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._flRangesPerConcentrationLevel.delta(_flRangesPerConcentrationLevel, o._flRangesPerConcentrationLevel, context));
        } else {
            // Reassigned for each attribute the policy includes.
            TypeDeltaAlgorithm algorithm = null;
            
            if (classPolicy.containsAttribute(Attributes.summary)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.summary);
                deltas = AttributeEngine.add(deltas, Engine.instance._summary.delta(_summary, o._summary, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.affectedAreas)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.affectedAreas);
                deltas = AttributeEngine.add(deltas, Engine.instance._affectedAreas.delta(_affectedAreas, o._affectedAreas, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.flRangesPerConcentrationLevel)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flRangesPerConcentrationLevel);
                deltas = AttributeEngine.add(deltas, Engine.instance._flRangesPerConcentrationLevel.delta(_flRangesPerConcentrationLevel, o._flRangesPerConcentrationLevel, algorithm, context));
            }
        }
        return deltas;
    }
    
    
    /**
     * Returns the stored reference directly, so changes made through it change this entity.
     */
    public EntitySummary getSummary() {
        return _summary;
    }
    /**
     * Stores the given reference as it is, without copying.
     */
    public void setSummary(EntitySummary _summary) {
        this._summary = _summary;
    }
    
    public List<AffectedAreaSummary> getAffectedAreas() {
        return _affectedAreas;
    }
    /**
     * The list is stored as it is, so the caller and this entity share it.
     */
    public void setAffectedAreas(List<AffectedAreaSummary> _affectedAreas) {
        this._affectedAreas = _affectedAreas;
    }
    
    public Map<Byte, List<FlightLevelRange>> getFlRangesPerConcentrationLevel() {
        return _flRangesPerConcentrationLevel;
    }
    /**
     * The map is stored as it is, so later changes by the caller are seen here.
     */
    public void setFlRangesPerConcentrationLevel(Map<Byte, List<FlightLevelRange>> _flRangesPerConcentrationLevel) {
        this._flRangesPerConcentrationLevel = _flRangesPerConcentrationLevel;
    }
    
    /**
     * Enumerated types for each of the attributes so that validation, comparison
     * methods can refer to them by name.
     */
    public enum Attributes implements Versioned {
    	/**
    	 * These constants identify the attributes to their AttributeEngines and to class delta
    	 * policy lookups.
    	 */
    	summary,
    	affectedAreas,
    	flRangesPerConcentrationLevel;
    	
        /**
         * Every attribute is treated as supported by every version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Returns true for every version, so validateClass never reports an unsupported version for
     * this class.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
    
    /**
     * The {@link Engine} subclass to manage the creation and implementation of 
     * validation, delta, comparison methods for this class.
     * <p>
     * This class cannot be subclassed and a singleton of the class is implemented.
     */
    public final static class Engine extends ClassEngine {
        /**
         * The singleton instance of the engine.
         */
        public final static Engine instance = new Engine(Entity.class, false, true);
    
        // Engines
        public AttributeEngine<Attributes> _summary;
        /**
         * These fields stay null until initialise runs, and Entity dereferences them in copy,
         * equality, validation and delta.
         */
        public AttributeEngine<Attributes> _affectedAreas;
        public AttributeEngine<Attributes> _flRangesPerConcentrationLevel;
        
        /**
         * Called only for the singleton, with the flags set to not abstract and final.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }
        
        /**
         * Create all the attribute engines of this class once the dependent
         * engines are available.
         */
        protected void initialise() {
            // The superclass setup runs first, before the attribute engines that reference other
            // classes' engine instances are built.
            super.initialise();
            
            // A single set holding CREATE_EVITA_ENTITY is shared by all three attribute engines as
            // their affecting contexts.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            affectingContexts.add(ValidationContext.CREATE_EVITA_ENTITY);

    
            // The summary reuses its default ClassTypeEngine under CREATE_EVITA_ENTITY but is
            // marked CANNOT_BE_NULL there.
            final TypeEngine defaultEngine = new ClassTypeEngine(EntitySummary.Engine.instance);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            contextualEngines.put(ValidationContext.CREATE_EVITA_ENTITY, defaultEngine);
            contextualOptionality.put(ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.CANNOT_BE_NULL);
            _summary = new AttributeEngine<Attributes>(Attributes.summary, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // Under CREATE_EVITA_ENTITY the affected areas get a separately built engine with the
            // same arguments as the default, and are marked MUST_BE_NULL.
            final TypeEngine defaultEngine1 = new ListTypeEngine(null, 128, false, false, false, false, new ClassTypeEngine(AffectedAreaSummary.Engine.instance));
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            contextualEngines1.put(ValidationContext.CREATE_EVITA_ENTITY, new ListTypeEngine(null, 128, false, false, false, false, new ClassTypeEngine(AffectedAreaSummary.Engine.instance)));
            contextualOptionality1.put(ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);
            _affectedAreas = new AttributeEngine<Attributes>(Attributes.affectedAreas, false, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);

            // The map engine pairs a byte key engine with a list-of-FlightLevelRange value engine;
            // the CREATE_EVITA_ENTITY entry repeats the same construction and marks the attribute
            // MUST_BE_NULL.
            final TypeEngine defaultEngine2 = new MapTypeEngine(null, 128, false, false, false, false, new ByteTypeEngine((byte)0, null, false, false), new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(FlightLevelRange.Engine.instance)));
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            contextualEngines2.put(ValidationContext.CREATE_EVITA_ENTITY, new MapTypeEngine(null, 128, false, false, false, false, new ByteTypeEngine((byte)0, null, false, false), new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(FlightLevelRange.Engine.instance))));
            contextualOptionality2.put(ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);
            _flRangesPerConcentrationLevel = new AttributeEngine<Attributes>(Attributes.flRangesPerConcentrationLevel, false, defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);

        }
        
        /**
         * Produces an empty Entity whose three attributes are all null.
         */
        public Entity create() {
        	return new Entity();
        }
    }
}
