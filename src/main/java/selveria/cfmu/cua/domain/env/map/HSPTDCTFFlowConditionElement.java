/*
 * Holds one flow-condition element of the environment map: a location element type, an array of
 * object references and an altitude range. It implements the model contract for validation, deep
 * equality, deep copying and delta computation. Each of these operations walks the three
 * attributes in the same order and hands each value to the matching AttributeEngine of the
 * singleton Engine, whose attribute engines are created in initialise. Validation and delta record
 * visited objects in the supplied context, so an object reached again in the same context is not
 * processed twice. The convenience overloads fill in an IEM exchange-model context and the fixed
 * current version.
 */
package selveria.cfmu.cua.domain.env.map;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.env.LocationElementType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HSPTDCTFFlowConditionElement implements ModelClass {
    
    private static final long serialVersionUID = 1L;

    /**
     * Used as the value of typeId, as the left side of a type-id delta when compared classes
     * differ, and as the key for looking up a ClassDeltaPolicy in deltaAttributes.
     */
    public static final String TYPE_ID = "_env_map_HSPTDCTFFlowConditionElement";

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
     * The invoker class is ignored, so every caller gets the same TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * Setters assign and getters return the caller's references directly, including the array, so
     * changes made through either side are visible to the other.
     */
    private LocationElementType _type;
    
    private EnvObjectRef[] _locationElements;
    
    private AltitudeRange _altitudeRange;
    
    public void setType(LocationElementType _type) {
        this._type = _type;
    }
    
    public LocationElementType getType() {
        return _type;
    }
    
    public void setLocationElements(EnvObjectRef[] _locationElements) {
        this._locationElements = _locationElements;
    }
    
    public EnvObjectRef[] getLocationElements() {
        return _locationElements;
    }
    
    public void setAltitudeRange(AltitudeRange _altitudeRange) {
        this._altitudeRange = _altitudeRange;
    }
    
    public AltitudeRange getAltitudeRange() {
        return _altitudeRange;
    }

    /**
     * Returns 0 for every instance, so objects that deepEquals considers equal always share a hash
     * code, and changing an attribute never alters the hash of an object already stored in a hash
     * container.
     */
    @Override
    public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * Only ComplexModelObject arguments can match, and deepEquals then also requires this class.
     * Each call builds a fresh IEM equals context.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version applied by the validate overloads that take no explicit version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    /**
     * Chains to validate(role, version), which wraps the role in a ValidateContext with the
     * DEFAULT validation context and ends in validate(context, version).
     */
    @Override
    public final ClassTypeValidationError validate(String role) {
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
     * A new DeltaContext per call means no visited pairs carry over from earlier comparisons.
     */
    @Override
    public final ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * A new CopyContext is created for each top-level copy.
     */
    @Override
    public HSPTDCTFFlowConditionElement copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Attributes enumeration for all attributes of this class. 
     */
    public static enum Attributes implements Versioned {
        /**
         * Constant order matches the order in which every operation below visits the fields; each
         * constant reports support for any version.
         */
        type, locationElements, altitudeRange;
    
        @Override
        public boolean isSupportedBy(NMVersion version) {
             return true;
        }
    }


    /**
     * Always true, so the unsupported-version branch in validateClass never produces an error for
     * this class.
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Processes this class 
     */
    public static class Engine extends ClassEngine {
    
        /**
         * Singleton instance
         */
        public static final Engine instance = new Engine(HSPTDCTFFlowConditionElement.class, false, false);

        /**
         * Filled only by initialise; until then these are null, and deepEquals, validation, copy
         * and delta all dereference them through Engine.instance.
         */
        public AttributeEngine<Attributes> _type;
          
        public AttributeEngine<Attributes> _locationElements;
          
        public AttributeEngine<Attributes> _altitudeRange;
          
    
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // The raw Class cast lets the generic class literal be passed to the superclass
            // constructor.
            super((Class) type, isAbstract, isFinal);
        }      
    
        @Override
        protected void initialise() {
            super.initialise();
            // One set is shared by all three attribute engines, so whatever they put in it is
            // common to the whole class.
            final Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            {
                // The type attribute is handled by an enum engine for LocationElementType; the
                // contextual engine and optionality maps are created empty and nothing here fills
                // them.
                final TypeEngine defaultEngine = new EnumTypeEngine(LocationElementType.Engine.instance);
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _type = new AttributeEngine<Attributes>(Attributes.type, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // Array engine whose elements are each handled by the EnvObjectRef class engine.
                final TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(EnvObjectRef.Engine.instance));
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _locationElements = new AttributeEngine<Attributes>(Attributes.locationElements, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // The altitude range is handled as a nested class by the AltitudeRange engine.
                final TypeEngine defaultEngine = new ClassTypeEngine(AltitudeRange.Engine.instance);
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _altitudeRange = new AttributeEngine<Attributes>(Attributes.altitudeRange, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }
    
        @Override
        public HSPTDCTFFlowConditionElement create() {
            // Returns a blank instance with all three attributes null.
            return new HSPTDCTFFlowConditionElement();
        }            
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identical references are equal at once, and any other class yields false. Otherwise the
        // three comparisons are joined with &&, so a differing type stops the check before the
        // array or altitude range is compared.
        boolean equals = (this == o);
        if (!equals && (o instanceof HSPTDCTFFlowConditionElement)) {
            HSPTDCTFFlowConditionElement that = (HSPTDCTFFlowConditionElement)o;
            equals = (
                    ((HSPTDCTFFlowConditionElement.Engine.instance._type.deepEquals(_type, that._type, context))) &&
                    ((HSPTDCTFFlowConditionElement.Engine.instance._locationElements.deepEquals(_locationElements, that._locationElements, context))) &&
                    ((HSPTDCTFFlowConditionElement.Engine.instance._altitudeRange.deepEquals(_altitudeRange, that._altitudeRange, context)))
            );            
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Memoised per context: an object seen before returns the stored result. Because visited
        // is set before validateClass runs, a cycle that reaches this object again returns
        // whatever details are stored at that point instead of recursing.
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

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Never taken here, since isSupportedBy always returns true.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Collects the per-attribute errors that ClassTypeEngine.add merges with the class-level
        // error.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        
        // This class contributes no element-level or keyed errors, so both are passed as null.
        String[] emElementErrorsStr = null;
        
        Map<String, List<ValidationError>> validationErrorsStr = null;
        
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts as null; each AttributeEngine.add call receives the previous list and returns the
        // accumulated one.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, 
                Engine.instance._type.validate(_type, context, version)
        );
        errors = AttributeEngine.add(errors, 
                Engine.instance._locationElements.validate(_locationElements, context, version)
        );
        errors = AttributeEngine.add(errors, 
                Engine.instance._altitudeRange.validate(_altitudeRange, context, version)
        );
        return errors;
    }

    @Override
    public HSPTDCTFFlowConditionElement deepCopy(CopyContext context) {
        // A new instance is filled field by field, with the same context passed to every attribute
        // engine for the whole copy.
        HSPTDCTFFlowConditionElement copy = new HSPTDCTFFlowConditionElement();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(HSPTDCTFFlowConditionElement copy, CopyContext context) {
        // The casts rely on each engine returning a value of the attribute's own type.
        copy._type = (LocationElementType)Engine.instance._type.deepCopy(_type, context);
        copy._locationElements = (EnvObjectRef[])Engine.instance._locationElements.deepCopy(_locationElements, context);
        copy._altitudeRange = (AltitudeRange)Engine.instance._altitudeRange.deepCopy(_altitudeRange, context);
    }

    @Override
    public ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject o, DeltaContext context) {    
        ClassTypeDelta delta = null;
        // The pair (this, o) is the memo key, so comparing the same two objects again in one
        // context reuses the earlier result.
        IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair = new IdentityPair<selveria.cfmu.common.em.ModelObject>(this,o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            // Comparing with null gives a null-delta of left false, right true: this side is
            // present and the other is absent.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);         
            }
            else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The cast depends on an equal typeId meaning the object is of this class.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((HSPTDCTFFlowConditionElement)o, context);
                // A null list means no attribute differed, so delta stays null and null is
                // returned.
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

    protected List<AttributeDelta> deltaAttributes(HSPTDCTFFlowConditionElement that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // A policy registered under TYPE_ID limits which attributes are compared and how.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        // Without a policy, all three attributes are compared with their default algorithms.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, 
                    Engine.instance._type.delta(this._type, that._type, context)
            );
            deltas = AttributeEngine.add(deltas, 
                    Engine.instance._locationElements.delta(this._locationElements, that._locationElements, context)
            );
            deltas = AttributeEngine.add(deltas, 
                    Engine.instance._altitudeRange.delta(this._altitudeRange, that._altitudeRange, context)
            );
        }
        else {
            // With a policy, only the attributes it contains are compared, each using its own
            // algorithm. For example, a policy listing only altitudeRange yields at most one
            // attribute delta, even if type and locationElements differ.
            if (classPolicy.containsAttribute(Attributes.type)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
                deltas = AttributeEngine.add(deltas, 
                        Engine.instance._type.delta(this._type, that._type, algorithm, context)
                );
            }
            if (classPolicy.containsAttribute(Attributes.locationElements)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.locationElements);
                deltas = AttributeEngine.add(deltas, 
                        Engine.instance._locationElements.delta(this._locationElements, that._locationElements, algorithm, context)
                );
            }
            if (classPolicy.containsAttribute(Attributes.altitudeRange)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.altitudeRange);
                deltas = AttributeEngine.add(deltas, 
                        Engine.instance._altitudeRange.delta(this._altitudeRange, that._altitudeRange, algorithm, context)
                );
            }
        }
        return deltas;
    }

}
