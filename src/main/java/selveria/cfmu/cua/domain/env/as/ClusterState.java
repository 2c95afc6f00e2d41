/*
 * ClusterState is an airspace-state model object that adds five attributes to
 * ComposedAirspaceState: two strings, an array of SectorConfiguration, a nullable boolean, and an
 * EnvObjectHeader owner. Deep equality, deep copying, validation and delta computation first run
 * the superclass step and then handle each of the five attributes in a fixed order. Each attribute
 * step goes through that attribute's AttributeEngine in the shared Engine.instance, which
 * initialise fills with one type engine per attribute. The boolean attribute keeps a separate null
 * flag, so "unset" can be told apart from false in every one of these operations.
 */
package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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

/**
 * Each operation here first calls the ComposedAirspaceState version and then adds the five
 * attributes below, so inherited attributes always come first in copies, errors and deltas.
 */
public class ClusterState extends ComposedAirspaceState {
    
    
    private static final long serialVersionUID = 1L;
    
    /** The type id */
    public static final String TYPE_ID = "_env_as_ClusterState";
    
    /** The airspaceIndicator */
    private String _airspaceIndicator;
    
    /** The locationIndicator */
    private String _locationIndicator;
    
    /** The sectorConfigurations */
    private SectorConfiguration _sectorConfigurations[];
    
    /** The autoDSTChangeEnabled */
    private boolean _autoDSTChangeEnabled;
    
    /** Null flag for the primitive autoDSTChangeEnabled field */
    private boolean _autoDSTChangeEnabledNull = true;
    
    /** The ownerAua */
    private EnvObjectHeader _ownerAua;
    
    // -----------------------------------------------------------------------
    
    /** {@inheritDoc} */
    public String typeId() {
        
        // The same constant is compared against the other object's typeId in delta and tags the
        // validation result built in validateClass.
        return TYPE_ID;
    }
    
    /**
     * The instance itself is its delta identity, so two distinct but deep-equal ClusterState
     * objects have different delta ids.
     */
    public Object deltaId() {
        return this;
    }
    
    /** {@inheritDoc} */
    public String typeId(Class<?> invokerClass) {
        
        // A call made from ClusterState or its direct superclass (ComposedAirspaceState) resolves
        // to this type id; any other invoker class is answered by the superclass logic.
        if(invokerClass == ClusterState.class ||
            invokerClass == ClusterState.class.getSuperclass()) {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
        
    }
    
    public void setAirspaceIndicator(String airspaceIndicator) {
        // The array reference is stored as given, not copied, so later changes to the caller's
        // array show up in this object.
        _airspaceIndicator = airspaceIndicator;
    }
    
    public String getAirspaceIndicator() {
        return _airspaceIndicator;
    }
    
    public void setLocationIndicator(String locationIndicator) {
        _locationIndicator = locationIndicator;
    }
    
    public String getLocationIndicator() {
        return _locationIndicator;
    }
    
    public void setSectorConfigurations(SectorConfiguration sectorConfigurations[]) {
        _sectorConfigurations = sectorConfigurations;
    }
    
    public SectorConfiguration[] getSectorConfigurations() {
        // Returns the stored array itself, so changes made through the result change this object's
        // state.
        return _sectorConfigurations;
    }
    
    public void setAutoDSTChangeEnabled(boolean autoDSTChangeEnabled) {
        // Assigning a value also marks the field as defined, which makes the getter stop throwing.
        _autoDSTChangeEnabled = autoDSTChangeEnabled;
        _autoDSTChangeEnabledNull = false;
    }
    
    public boolean getAutoDSTChangeEnabled() {
        // The flag starts true, so a fresh instance throws UndefinedPrimitiveFieldException here
        // until the setter has been called; check isAutoDSTChangeEnabledNull first to avoid this.
        if(_autoDSTChangeEnabledNull) {
            throw new UndefinedPrimitiveFieldException("autoDSTChangeEnabled");
        }
        return _autoDSTChangeEnabled;
    }
    
    public void setAutoDSTChangeEnabledNull() {
        // Only the flag changes; the old boolean value stays in the field but is treated as unset
        // by the getter, equality, validation and delta.
        _autoDSTChangeEnabledNull = true;
    }
    
    public boolean isAutoDSTChangeEnabledNull() {
        return _autoDSTChangeEnabledNull;
    }
    
    public void setOwnerAua(EnvObjectHeader ownerAua) {
        _ownerAua = ownerAua;
    }
    
    public EnvObjectHeader getOwnerAua() {
        return _ownerAua;
    }
    
    // -----------------------------------------------------------------------
    
    /** {@inheritDoc} */
    public int hashCode() {
        
        // None of the five attributes feed the hash, so states that differ only in these fields
        // hash alike; the code stays valid as long as the superclass hash depends only on things
        // deepEquals also compares.
        int code = super.hashCode();
        return code;
        
    }
    
    /** {@inheritDoc} */
    public ClusterState copy() {
        // A fresh CopyContext for the IEM exchange model is made on each call, so separate copy()
        // calls share no copy state.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    /** {@inheritDoc} */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        
        // Identity returns true at once; otherwise the superclass check and the instanceof test
        // must both pass before the attributes are compared, so a non-ClusterState argument gives
        // false.
        boolean equals = this == o;
        if(!equals) {
            if(super.deepEquals(o, context)) {
                if(o instanceof ClusterState) {
                    ClusterState that = (ClusterState)o;
                        // The && chain stops at the first attribute that differs; the boolean
                        // passes its value and null flag on each side, so unset and false are
                        // compared as different states by the engine.
                        equals = 
                            Engine.instance._airspaceIndicator.deepEquals(_airspaceIndicator, that._airspaceIndicator, context) &&
                            Engine.instance._locationIndicator.deepEquals(_locationIndicator, that._locationIndicator, context) &&
                            Engine.instance._sectorConfigurations.deepEquals(_sectorConfigurations, that._sectorConfigurations, context) &&
                            Engine.instance._autoDSTChangeEnabled.deepEquals(_autoDSTChangeEnabled, _autoDSTChangeEnabledNull, that._autoDSTChangeEnabled, that._autoDSTChangeEnabledNull, context) &&
                            Engine.instance._ownerAua.deepEquals(_ownerAua, that._ownerAua, context);
                }
            }
            
        }
        return equals;
        
    }
    
    public ClassTypeValidationError validate(ValidateContext context, NMVersion nmVersion) {
        
        ClassTypeValidationError error = null;
        // The object is marked visited before validateClass runs, so a reference back to this
        // object during its own validation takes this branch rather than recursing without end;
        // the result is stored only once validation finishes.
        if(context.wasVisited(this)) {
            
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
            
        } else {
            
            context.setVisited(this);
            error = validateClass(context, nmVersion);
            context.setVisitedDetails(this, error);
            
        }
        return error;
        
    }
    
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion nmVersion) {
        
        // The superclass error, this class's attribute errors, and null element-level and
        // map-level errors are merged by ClassTypeEngine.add under this class's type id.
        ClassTypeValidationError error = super.validateClass(context, nmVersion);
                                               
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, nmVersion); 
                                               
        String emElementErrorsStr[] = null;                                    
        
        Map<String,List<ValidationError>> validationErrorsStr = null;
    
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        
    }
    
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion nmVersion) {
        
        // The list starts null and AttributeEngine.add folds in one attribute's result per call,
        // in the same order as the fields are declared.
        List<AttributeValidationError> errors = null;
                
        errors = AttributeEngine.add(errors, Engine.instance._airspaceIndicator.validate(_airspaceIndicator, context, nmVersion));
       
        errors = AttributeEngine.add(errors, Engine.instance._locationIndicator.validate(_locationIndicator, context, nmVersion));
       
        errors = AttributeEngine.add(errors, Engine.instance._sectorConfigurations.validate(_sectorConfigurations, context, nmVersion));
       
        // The raw boolean and its null flag are both passed, so the engine can tell an unset value
        // apart from a stored false.
        errors = AttributeEngine.add(errors, Engine.instance._autoDSTChangeEnabled.validate(_autoDSTChangeEnabled, _autoDSTChangeEnabledNull, context, nmVersion));
       
        errors = AttributeEngine.add(errors, Engine.instance._ownerAua.validate(_ownerAua, context, nmVersion));
       
        
        return errors;
    }
    
    // -----------------------------------------------------------------------
    
    /** {@inheritDoc} */
    public ClusterState deepCopy(CopyContext context) {
        // The new instance is filled by deepCopyAttributes, which subclasses can extend by
        // overriding that protected method.
        ClusterState copy = new ClusterState();
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    protected void deepCopyAttributes(ClusterState copy, CopyContext context) {
        // Inherited attributes are copied first, through the shared context, before this class's
        // own fields.
        super.deepCopyAttributes(copy, context);
        copy._airspaceIndicator = (String)Engine.instance._airspaceIndicator.deepCopy(_airspaceIndicator, context);
        copy._locationIndicator = (String)Engine.instance._locationIndicator.deepCopy(_locationIndicator, context);
        // The array goes through the array engine, which copies each element through the
        // SectorConfiguration class engine set up in initialise.
        copy._sectorConfigurations = (SectorConfiguration[])Engine.instance._sectorConfigurations.deepCopy(_sectorConfigurations, context);
        // The primitive and its null flag are copied straight across with no engine, so an unset
        // value stays unset in the copy.
        copy._autoDSTChangeEnabled = _autoDSTChangeEnabled;
        copy._autoDSTChangeEnabledNull = _autoDSTChangeEnabledNull;
        copy._ownerAua = (EnvObjectHeader)Engine.instance._ownerAua.deepCopy(_ownerAua, context);
    }
    
    // -----------------------------------------------------------------------
    
    public ClassTypeDelta delta(ModelObject mo, DeltaContext context) {
        
        ClassTypeDelta delta = null;
        // Memoisation is keyed on the ordered pair (this, mo), so comparing A to B and B to A are
        // tracked separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, mo);
        if(context.wasVisited(identityPair)) {
            
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
            
        } else {
            context.setVisited(identityPair);
            
            // Example: comparing a state with null gives a ClassTypeDelta whose null delta has
            // left false (this side present) and right true (other side null).
            if(mo == null) {
                
                delta = new ClassTypeDelta();
                
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                
                delta.setNullDelta(nullDelta);
                
            } else if(!typeId().equals(mo.typeId())) {
                
                delta = new ClassTypeDelta();
                
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(mo.typeId());
                delta.setTypeIdDelta(typeIdDelta);
                
            } else {
                
                // This branch runs only when both type ids match; if no attribute differs the list
                // is null, no delta is built and null is returned.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ClusterState)mo, context);
                
                if(attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The array is sized to the list, so toArray fills it in place in list order.
                    AttributeDelta attributeDeltas[] = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
                
            }
            
            // Only a non-null delta is recorded as visit details for this pair.
            if(delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        
        return delta;
        
    }
    
    protected List<AttributeDelta> deltaAttributes(ClusterState that, DeltaContext context) {
        // Superclass attribute deltas are gathered first and this class's deltas are appended
        // after them.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        // With no policy registered for this type, all five attributes are compared with the
        // engines' default algorithms; otherwise only the attributes the policy names are
        // compared, each with the algorithm it supplies.
        if(classPolicy == null) {
            
            deltas = AttributeEngine.add(deltas, Engine.instance._airspaceIndicator.delta(_airspaceIndicator, that._airspaceIndicator, context));
            
            deltas = AttributeEngine.add(deltas, Engine.instance._locationIndicator.delta(_locationIndicator, that._locationIndicator, context));
            
            deltas = AttributeEngine.add(deltas, Engine.instance._sectorConfigurations.delta(_sectorConfigurations, that._sectorConfigurations, context));
            
            // The boolean is boxed, or replaced by null when its flag is set; example: an unset
            // field on one side and false on the other is compared as null against false.
            deltas = AttributeEngine.add(deltas, Engine.instance._autoDSTChangeEnabled.delta(_autoDSTChangeEnabledNull ? null : _autoDSTChangeEnabled, that._autoDSTChangeEnabledNull ? null : that._autoDSTChangeEnabled, context));
            
            deltas = AttributeEngine.add(deltas, Engine.instance._ownerAua.delta(_ownerAua, that._ownerAua, context));
            
        } else {
            
            if(classPolicy.containsAttribute(Attributes.airspaceIndicator)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airspaceIndicator);
                deltas = AttributeEngine.add(deltas, Engine.instance._airspaceIndicator.delta(_airspaceIndicator, that._airspaceIndicator, algorithm, context));
            }
            
            if(classPolicy.containsAttribute(Attributes.locationIndicator)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.locationIndicator);
                deltas = AttributeEngine.add(deltas, Engine.instance._locationIndicator.delta(_locationIndicator, that._locationIndicator, algorithm, context));
            }
            
            if(classPolicy.containsAttribute(Attributes.sectorConfigurations)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sectorConfigurations);
                deltas = AttributeEngine.add(deltas, Engine.instance._sectorConfigurations.delta(_sectorConfigurations, that._sectorConfigurations, algorithm, context));
            }
            
            // The policy branch maps the boolean to null in the same way as the default branch, so
            // both branches treat an unset value identically.
            if(classPolicy.containsAttribute(Attributes.autoDSTChangeEnabled)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.autoDSTChangeEnabled);
                deltas = AttributeEngine.add(deltas, Engine.instance._autoDSTChangeEnabled.delta(_autoDSTChangeEnabledNull ? null : _autoDSTChangeEnabled, that._autoDSTChangeEnabledNull ? null : that._autoDSTChangeEnabled, algorithm, context));
            }
            
            if(classPolicy.containsAttribute(Attributes.ownerAua)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ownerAua);
                deltas = AttributeEngine.add(deltas, Engine.instance._ownerAua.delta(_ownerAua, that._ownerAua, algorithm, context));
            }
            
        }
        
        return deltas;
    }
    
    /** Enumeration defining all possible attributes */
    public static enum Attributes implements Versioned {
    
        /**
         * The constants list the five inherited attributes first, then this class's five own
         * attributes, which the engines below are keyed by.
         */
        period,
        capacities,
        name,
        note,
        skipIn,
        skipOut,
        displayName,
        composedAirspaces,
        airspaceIndicator,
        locationIndicator,
        sectorConfigurations,
        autoDSTChangeEnabled,
        ownerAua;
    
        public boolean isSupportedBy(NMVersion version) {
            // Every attribute is reported as supported by every NMVersion.
            return true;
        }
    
    }
    
    /** {@inheritDoc} */
    public boolean isSupportedBy(NMVersion version) {
        // The class as a whole is reported as supported by every NMVersion, with no version check.
        return true;
    }
    
    // -----------------------------------------------------------------------
    
    public static class Engine
    extends ComposedAirspaceState.Engine {
        
        /**
         * One shared engine serves all ClusterState instances, built as neither abstract nor
         * final.
         */
        public static final Engine instance = new Engine(ClusterState.class, false, false);
        
        /**
         * These public fields are assigned only in initialise and read by every deepEquals,
         * deepCopy, validate and delta call above.
         */
        public AttributeEngine<ClusterState.Attributes>
            _airspaceIndicator,
            _locationIndicator,
            _sectorConfigurations,
            _autoDSTChangeEnabled,
            _ownerAua;
        
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }
        
        protected void initialise() {
            // The superclass engines are set up first, before this class's five attribute engines
            // are built.
            super.initialise();
            
            // The single set is passed to all five attribute engines below, so all of them share
            // the same instance.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            
            
            
            
            
            {
            // The string engine is built for the IEM exchange model; the same construction is
            // repeated for locationIndicator.
            TypeEngine defaultEngine = 
                new StringTypeEngine(
                    ExchangeModelType.IEM, null, null, false, false, null, null);
            
            // These contextual engine and optionality maps stay empty, so only the default engine
            // applies to this attribute.
            Map<ValidationContext,TypeEngine> contextualEngines =
                new HashMap<ValidationContext,TypeEngine>();
                
            Map<ValidationContext,AttributePresence> contextualOptionality =
                new HashMap<ValidationContext,AttributePresence>();
            
            
            
            _airspaceIndicator =
                new AttributeEngine<ClusterState.Attributes>(
                    Attributes.airspaceIndicator, true, 
                    defaultEngine, contextualEngines, contextualOptionality, 
                    affectingContexts);
                    
            }
            
            
            
            
            {
            TypeEngine defaultEngine = 
                new StringTypeEngine(
                    ExchangeModelType.IEM, null, null, false, false, null, null);
            
            Map<ValidationContext,TypeEngine> contextualEngines =
                new HashMap<ValidationContext,TypeEngine>();
                
            Map<ValidationContext,AttributePresence> contextualOptionality =
                new HashMap<ValidationContext,AttributePresence>();
            
            
            
            _locationIndicator =
                new AttributeEngine<ClusterState.Attributes>(
                    Attributes.locationIndicator, true, 
                    defaultEngine, contextualEngines, contextualOptionality, 
                    affectingContexts);
                    
            }
            
            
            
            
            
            {
            // The array engine hands each element to a ClassTypeEngine over SectorConfiguration's
            // shared engine, which performs the element copies, comparisons, validation and
            // deltas.
            TypeEngine defaultEngine = 
                new ArrayTypeEngine(
                    null, null, false, false, false, false,
                    new ClassTypeEngine(
                        SectorConfiguration.Engine.instance));
            
            Map<ValidationContext,TypeEngine> contextualEngines =
                new HashMap<ValidationContext,TypeEngine>();
                
            Map<ValidationContext,AttributePresence> contextualOptionality =
                new HashMap<ValidationContext,AttributePresence>();
            
            
            
            _sectorConfigurations =
                new AttributeEngine<ClusterState.Attributes>(
                    Attributes.sectorConfigurations, true, 
                    defaultEngine, contextualEngines, contextualOptionality, 
                    affectingContexts);
                    
            }
            
            
            
            
            
            {
            // A plain boolean engine; the null flag is passed to it separately by each caller
            // rather than being stored in the engine.
            TypeEngine defaultEngine = 
                new BooleanTypeEngine();
            
            Map<ValidationContext,TypeEngine> contextualEngines =
                new HashMap<ValidationContext,TypeEngine>();
                
            Map<ValidationContext,AttributePresence> contextualOptionality =
                new HashMap<ValidationContext,AttributePresence>();
            
            
            
            _autoDSTChangeEnabled =
                new AttributeEngine<ClusterState.Attributes>(
                    Attributes.autoDSTChangeEnabled, true, 
                    defaultEngine, contextualEngines, contextualOptionality, 
                    affectingContexts);
                    
            }
            
            
            
            
            
            {
            // The owner header is handled by a class engine over EnvObjectHeader's shared engine.
            TypeEngine defaultEngine = 
                new ClassTypeEngine(
                        EnvObjectHeader.Engine.instance);
            
            Map<ValidationContext,TypeEngine> contextualEngines =
                new HashMap<ValidationContext,TypeEngine>();
                
            Map<ValidationContext,AttributePresence> contextualOptionality =
                new HashMap<ValidationContext,AttributePresence>();
            
            
            
            _ownerAua =
                new AttributeEngine<ClusterState.Attributes>(
                    Attributes.ownerAua, true, 
                    defaultEngine, contextualEngines, contextualOptionality, 
                    affectingContexts);
                    
            }
            
        }
        
        public ClusterState create() {
            // The new instance has null attributes and an unset boolean flag, so
            // getAutoDSTChangeEnabled throws until a value is set.
            return new ClusterState();
        }
        
        
    }
    
    
    
}
