package selveria.cfmu.cua.domain.env.map;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import java.util.Set;

/**
 * A named traffic volume holding a collection of TrafficVolumeFlowElements
 * together with a reference location.
 */
public class TrafficVolume extends TemporalObject
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Must equal the Discriminator constant _env_map_TrafficVolume, or
     * TemporalObject.discriminator throws for traffic volumes.
     */
    public static final String TYPE_ID = "_env_map_TrafficVolume";
    
    public String typeId()
    {
        return TYPE_ID;
    }
    
    public Object deltaId()
    {
        return this;
    }
    
    public String typeId(Class<?> invokerClass)
    {
        // For TrafficVolume or TemporalObject as invoker this returns TYPE_ID directly. Any other
        // invoker goes to super, which calls the overridden typeId() and so also yields
        // "_env_map_TrafficVolume".
        return invokerClass != TrafficVolume.class && invokerClass != TrafficVolume.class.getSuperclass()
            ? super.typeId(invokerClass) : TYPE_ID;
    }
    
    /**
     * The identification of a traffic volume.
     */
    private String _name;
    
    public void setName(String _name)
    {
        this._name = _name;
    }
    
    public String getName()
    {
        return _name;
    }
    
    /**
     * Reference to the location of the traffic volume.
     */
    private EnvObjectRef _referenceLocation;
    
    public void setReferenceLocation(EnvObjectRef _referenceLocation)
    {
        this._referenceLocation = _referenceLocation;
    }
    
    public EnvObjectRef getReferenceLocation()
    {
        return _referenceLocation;
    }
    
    /**
     * Collection of TrafficVolumeFlowelements.
     */
    private TrafficVolumeFlowElement[] _elements;
    
    public void setElements(TrafficVolumeFlowElement[] _elements)
    {
        this._elements = _elements;
    }
    
    public TrafficVolumeFlowElement[] getElements()
    {
        return _elements;
    }
    
    /**
     * Returns a hashcode consistent with {@link TrafficVolume#equals(Object)}
     *
     * @return  a hashcode consistent with {@link TrafficVolume#equals(Object)}
     */
    @Override
    public int hashCode()
    {
        // Uses only the constant base hash, which stays consistent with equals even though name,
        // referenceLocation and elements are compared.
        int code = super.hashCode();
        return code;
    }
    
    /**
     * Returns a deep copy of this object using an IEM copy context.
     *
     * @return a deep copy of this object.
     */
    public TrafficVolume copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    /**
     * Returns whether this object and the given object are equal, applying
     * the default equals policies.
     *
     * @param o an object to compare with this object
     * @param context Encapsulates configuration and information required during equals invocation
     *
     * @return true if this object and the given object are equal
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;
        // The base attributes are compared first; an object of another TemporalObject subclass
        // that matches on them is still rejected by the instanceof test.
        if (!equals && super.deepEquals(o, context) && o instanceof TrafficVolume)
        {
            TrafficVolume that = (TrafficVolume) o;
            equals = TrafficVolume.Engine.instance._name.deepEquals(_name, that._name, context) && // $codepro.audit.disable duplicatedSequence
                     TrafficVolume.Engine.instance._referenceLocation.deepEquals(_referenceLocation, that._referenceLocation, context) && // $codepro.audit.disable duplicatedSequence
                     TrafficVolume.Engine.instance._elements.deepEquals(_elements, that._elements, context);
        }
        return equals;
    }
    
    /**
     * Returns the class type validation error due to validating this object using the given validation context. The
     * class type validation error details are cached within the given context.
     *
     * @param context a validation context carried by an engine during validation
     * @param version The Exchange Model Version to validate against and check for version compatibility
     *
     * @return the class type validation error due to validating this object using the given validation context
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // The visited cache returns the stored result when a shared object is validated again in
        // the same context.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marking before validateClass makes a cycle back to this object take the cached
            // branch instead of recursing; its details are stored only after validateClass
            // returns.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }
    
    /**
     * Returns the class type validation error due to validating this object using the given validation context
     *
     * @param context a validation context carried by an engine during validation
     * @param version The Exchange Model Version to validate against and check for version compatibility
     *
     * @return the class type validation error due to validating this object using the given validation context
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // Base attributes are validated first, then this class's attributes are merged under this
        // class's typeId.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    
    /**
     * Returns the list of validation errors due to validating the attributes of this object using
     * the given validation context.
     *
     * @param context To access context in which the mandatory rule will be validated
     * @param version Exchange Model Version that is being used
     *
     * @return the list of validation errors due to validating the attributes of this object using the context
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._name.validate(_name, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._referenceLocation.validate(_referenceLocation, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._elements.validate(_elements, context, version));
        return errors;
    }
    
    /**
     * Returns a deep copy of this object
     *
     * @param context Encapsulates configuration and information required during deep copy invocation
     *
     * @return a deep copy of this object
     */
    public TrafficVolume deepCopy(CopyContext context)
    {
        TrafficVolume copy = new TrafficVolume();
        
        // The static type TrafficVolume selects the more specific deepCopyAttributes overload
        // below, which copies the base attributes first.
        deepCopyAttributes(copy, context);
        
        return copy;
    }
    
    /**
     * Deep copies the attribute in this object into the given one
     *
     * @param copy Object to deep copy into
     * @param context Encapsulates configuration and information required during deep copy invocation
     */
    protected void deepCopyAttributes(TrafficVolume copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
        
        copy._name = (String) Engine.instance._name.deepCopy(_name, context);
        copy._referenceLocation = (EnvObjectRef) Engine.instance._referenceLocation.deepCopy(_referenceLocation, context);
        copy._elements = (TrafficVolumeFlowElement[]) Engine.instance._elements.deepCopy(_elements, context);
    }
    
    /**
     * Returns the delta between this object as the left side and the given object as the right side using the given
     * context.
     *
     * @param o the Model Object to compare against
     * @param context the delta context
     *
     * @return the delta between this object and the given object
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        
        // Visits are keyed on the left and right pair, so comparing this object with different
        // right-hand objects gives separate entries.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // Marked before the attributes are compared so a cyclic reference back to this pair
            // stops at the visited branch.
            context.setVisited(identityPair);

            // A null right side yields a delta holding only the null flags: FALSE on the left,
            // since this object exists, and TRUE on the right.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // A matching typeId is taken to mean o is a TrafficVolume; another class reporting
                // the same typeId would throw ClassCastException here. The cast also selects the
                // TrafficVolume overload of deltaAttributes.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((TrafficVolume) o, context);
                // A null list means no attribute differs, so the method returns null.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            
            // Only non-null deltas are cached as visited details.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }
    
    /**
     * Returns the list of attribute delta due to comparing this object with another object of the same type using the
     * given context.
     *
     * @param that The object to invoke deltaAttributes with
     * @param context The delta context
     *
     * @return the list of attribute delta of this object with another object of the same type using
     *         the given context.
     */
    protected List<AttributeDelta> deltaAttributes(TrafficVolume that, DeltaContext context)
    {
        // Base attribute deltas follow the policy registered under TemporalObject's TYPE_ID.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // This class's own attributes are governed by a separate policy keyed by
        // "_env_map_TrafficVolume".
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._referenceLocation.delta(_referenceLocation, that._referenceLocation, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._elements.delta(_elements, that._elements, context));
        }
        else
        {
            if (classPolicy.containsAttribute(TrafficVolume.Attributes.name))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(TrafficVolume.Attributes.name);
                deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, algorithm, context));
            }
            if (classPolicy.containsAttribute(TrafficVolume.Attributes.referenceLocation))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(TrafficVolume.Attributes.referenceLocation);
                deltas = AttributeEngine.add(deltas, Engine.instance._referenceLocation.delta(_referenceLocation, that._referenceLocation, algorithm, context));
            }
            if (classPolicy.containsAttribute(TrafficVolume.Attributes.elements))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(TrafficVolume.Attributes.elements);
                deltas = AttributeEngine.add(deltas, Engine.instance._elements.delta(_elements, that._elements, algorithm, context));
            }
        }
        return deltas;
    }
    
    /**
     * Contains the attributes of this class
     */
    public enum Attributes implements Versioned
    {
        /**
         * Repeats the inherited attribute names, but the base deltas look up their policy with
         * TemporalObject.Attributes constants, so these three do not affect them.
         */
        uid,
        bid,
        validityPeriod,
        name,
        referenceLocation,
        elements;
        
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }
    
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }
    
    static public class Engine extends TemporalObject.Engine
    {
        /**
         * The singleton instance of the model object engine.
         */
        static public final Engine instance = new Engine(TrafficVolume.class, false, false);
        
        /**
         * Engines for attributes of the class type.
         */
        public AttributeEngine<Attributes> _name;
        public AttributeEngine<Attributes> _referenceLocation;
        public AttributeEngine<Attributes> _elements;
        
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }
        
        @Override
        protected void initialise()
        {
            // Also builds the inherited _uid, _bid and _validityPeriod engines on this instance,
            // although TemporalObject's methods read those from TemporalObject.Engine.instance.
            super.initialise();
            
            // Shared by the three attribute engines below and left empty.
            Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            
            TypeEngine defaultEngine; // allocated in below block
            Map<ValidationContext, TypeEngine> contextualEngines; // allocated in below block
            Map<ValidationContext, AttributePresence> contextualOptionality; // allocated in below block
            
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _name = new AttributeEngine<Attributes>(Attributes.name, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            // Reference locations are handled by EnvObjectRef's class engine.
            defaultEngine = new ClassTypeEngine(EnvObjectRef.Engine.instance);
            
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _referenceLocation = new AttributeEngine<Attributes>(Attributes.referenceLocation, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            // Each array element is handled by TrafficVolumeFlowElement's class engine.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(TrafficVolumeFlowElement.Engine.instance));
            
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _elements = new AttributeEngine<Attributes>(Attributes.elements, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }
        
        @Override
        public TrafficVolume create()
        {
            return new TrafficVolume();
        }
    }
}
