package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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
 * Class representing SelectedConfiguration.
 * Getters and setters provide access to attributes of the class. CopyContext,
 * DeltaContext and ValidateContext are used to provide the contextual
 * information required by different methods when handling the object.
 */
public class SelectedConfiguration implements ModelClass {
/*———————————————————————————— CONSTANTS & INIT. ———————————————————————————*/
    /**
     * Serialization version of the class.
     */
     private static final long serialVersionUID = 1L;

    /**
     * Symbolic name of the class.
     */
    public static final String TYPE_ID = "_atfcm_SelectedConfiguration";
    private String _configurationId;
    private String[] _airspaces;
/*—————————————————————————————— MTHD: typeId ——————————————————————————————*/
    /**
     * Returns the name of this class.
     * 
     * @return symbolic name of the class
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Return the object that uniquely identifies a ModelObject in the Delta.
     * For this class it is the object itself.
     * 
     * @return object that uniquely identifies a ModelObject.
     */
    public Object deltaId() {
        // Delta entries are keyed on this instance itself, so two equal but distinct instances
        // count as separate entries.
        return this;
    }

    /**
     * Returns the name of this class.
     * 
     * @param invokerClass invoker of the call. Higher up in the inheritance hierarchy.
     * 
     * @return symbolic name of the class
     */
    public String typeId(Class<?> invokerClass) {
        // The invoker class is ignored, and the result is always TYPE_ID.
        return typeId();
    }
/*———————————————————————— MTHD: get/setConfigurationId ———————————————————————*/
    
    
    /**
     * Sets the configurationId attribute. 
     *   
     * @param _configurationId The attribute configurationId. 
     */
    public void setConfigurationId(String  _configurationId) {
        this._configurationId = _configurationId;
    }

    /**
     * Gets the configurationId attribute.
     *   
     * @return configurationId attribute.     */
    public String  getConfigurationId() {
        return this._configurationId;
    }
/*————————————————————————— MTHD: get/setAirspaces ————————————————————————*/
    
    
    /**
     * Sets the airspaces attribute.
     *   
     * @param _airspaces The attribute airspaces.  
     */
    public void setAirspaces(String[]  _airspaces) {
        // The array reference is stored as given, so later changes the caller makes to that array
        // also change this object.
        this._airspaces = _airspaces;
    }

    /**
     * Gets the airspaces attribute.
     *   
     * @return airspaces attribute. 
     */
    public String[]  getAirspaces() {
        // The internal array is returned, so a caller that changes its elements changes this
        // object. Use copy() for an independent instance.
        return this._airspaces;
    }
    /*————————————————————————— MTHD: hashCode —————————————————————————*/

    @Override
    public int hashCode() {
        // The hash is the constant 0 for every instance, so objects that compare equal through
        // deepEquals always hash alike whatever their attribute values, and hashed collections
        // keep all instances in one bucket.
        int code = 0;
        
        return code;
    }
    /*————————————————————————————— MTHD: equals ————————————————————————————*/

    /**
     * Returns 'true' if this object is the same instance as the given object,
     * or if this two objects are the same from an application logic point of
     * view.
     * 
     * @param o object to which this object is compared
     * 
     * @return 'true' or 'false'
     */
    @Override
    public final boolean equals(Object o) {
        // Only ComplexModelObject arguments reach deepEquals, and deepEquals then accepts only
        // SelectedConfiguration. Null and every other type give false.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        else {
            return false;
        }
    } //—————————————————————————— END OF MTHD: equals ——————————————————————————
    /*———————————————————————————— MTHD: validate —————————————————————————————*/

    private static final NMVersion CURRENT_VERSION =
     NMVersion.getNMVersion(new int[] {24, 0, 0});
    
    /**
     * Validates the attributes of this object, with the the latest version number 
     * and default context - wrapper to the below method for convenience.
     *
     * @param role Role assumed by the invoker during processing.
     * @return ClassTypeValidationError detailing the violations found or null if 
     * there are none.
     */
    @Override
    public final ClassTypeValidationError  validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validates the attributes of this object, with default context - wrapper to the below
     * method for convenience.
     *
     * @param role Role assumed by the invoker during processing. Used in determining 
     * optionality of attributes.
     * @param version NMVersion to validate against.
     * @return ClassTypeValidationError detailing the violations found or null if 
     * there are none.
     */
    @Override
    public final ClassTypeValidationError  validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM, 
          ValidationContext.DEFAULT, role), version);
    }

     /**
     * Validates the attributes of this object, with the latest version of
     * Exchange Model.
     *
     * @param context Context to use for validation.
     * 
     * @return ClassTypeValidationError detailing the violations found or null if 
     * there are none.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }
    /*————————————————————————————— MTHD: delta ————————————————————————————*/
    
    /**
     * Returns a ClassDelta object representing the differences between this object's state and the 
     * state of a given object. If the objects are identical a null is returned. 
     *
     * @param o object to which this object is compared
     * 
     * @return ClassTypeDelta or null if no differences. If the supplied object has a different type id
     * the delta holds a StringTypeDelta of the type ids, if the supplied object is null it holds a
     * BooleanTypeDelta.
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        // A fresh IEM delta context is used, so no visited pairs carry over between calls.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    /*———————————————————————————— MTHD: copy ————————————————————————————*/

    /**
     * Creates a detailed copy of this object. 
     *
     * @return instance of a class that is a detailed copy of this object.
     */
    @Override
    public SelectedConfiguration copy() {
        // Each call uses a fresh IEM copy context, so nothing from earlier copies is shared.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    /*———————————————————————————— MTHD: deepEquals ———————————————————————————*/
    
    public boolean deepEquals(ComplexModelObject o,  EqualsContext context) {
        // An identical reference is equal without comparing attributes. Because of the && below,
        // airspaces are only compared once the configuration ids match.
        boolean equals = this == o;
        if (equals == false) {
             if ((o instanceof  SelectedConfiguration)) {
        SelectedConfiguration that = (SelectedConfiguration)o;
        equals = Engine.instance._configurationId.deepEquals(this._configurationId, that._configurationId, context)
        && Engine.instance._airspaces.deepEquals(this._airspaces, that._airspaces, context);
            }
        }
        return equals;
    } //—————————————————————————— END OF MTHD: deepEquals ——————————————————————————
    /*———————————————————————————— MTHD: validate —————————————————————————————*/
    
    /**
     * Validates the attributes of this object, with a given context. An object already
     * visited in the context returns the details recorded on the first visit.
     *
     * @param context to use for validation.
     * @param currentVersion version of the NM to validate against
     * @return ClassTypeValidationError detailing the violations found, null if there are none.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion currentVersion) {
        ClassTypeValidationError error = null;
        // An object seen before in this context returns the error recorded for it instead of being
        // validated again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            // The object is marked visited before validating so that a reference cycle leading
            // back here stops early. Details are stored only after validateClass returns, so a
            // re-entry during that call reads whatever the context holds for an object with no
            // details yet.
            context.setVisited(this);
            error = validateClass(context, currentVersion);
            context.setVisitedDetails(this, error);
        }
        return error;
    } //—————————————————————— END OF MTHD: validate ——————————————————————
        
    
     //———————————————————— MTHD: validateClass ————————————————————————
    /**
     * Checks that this class is supported by the given version and validates
     * the attributes of this object.
     * 
     * @param context to use for validation.
     * @param currentVersion version of the NM to validate against
     * @return ClassTypeValidationError detailing the violations found, null if there are none.
     */
    
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion currentVersion) {
        ClassTypeValidationError error = null;
        // This branch never runs here, because isSupportedBy always returns true. An unsupported
        // version would still go on to have its attributes validated.
        if (!isSupportedBy(currentVersion)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(currentVersion.format(3));
        }
        // Attribute errors are collected even when the class itself is unsupported, so one result
        // can carry both kinds of error.
        List<AttributeValidationError> attributeValidationErrorList = 
                                              validateAttributes(context, currentVersion);
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
                                        emElementErrorsStr, validationErrorsStr);
    } //—————————————————————— END OF MTHD: validateClass ——————————————————————
    
    
    /*—————————————————————— MTHD: validateAttributes ——————————————————————*/
    /**
     * Collates list of errors from each attribute.
     * 
     * @param context context to use for validation.
     * @param currentVersion version of the NM to validate against
     * 
     * @return list of errors or null if there are none.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion currentVersion) {
        List<AttributeValidationError> errors = null;
        // Each add takes the list built so far, which may still be null, and the result of one
        // attribute, so errors from both attributes end up in one list.
        errors = AttributeEngine.add(errors, 
        Engine.instance._configurationId.validate(_configurationId, context, currentVersion));
        errors = AttributeEngine.add(errors, 
        Engine.instance._airspaces.validate(_airspaces, context, currentVersion));
        return errors;
    } //—————————————————————— END OF MTHD: validateAttributes ——————————————————————    
    /*—————————————————————————— MTHD: deepCopy —————————————————————————— */

    @Override
    public SelectedConfiguration deepCopy(CopyContext context) {
        // The new instance starts empty, and deepCopyAttributes fills it through the attribute
        // engines, not by sharing references.
        SelectedConfiguration copy = new SelectedConfiguration();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(SelectedConfiguration copy, CopyContext context) {
        copy._configurationId = (String)Engine.instance._configurationId.deepCopy(this._configurationId, context);
        copy._airspaces = (String[])Engine.instance._airspaces.deepCopy(this._airspaces, context);
        }
    //—————————————————————— END OF MTHD: deepCopy ——————————————————————  
    /*—————————————————————————— MTHD: delta —————————————————————————— */
    
    @Override
    public ClassTypeDelta  delta(ModelObject  o, DeltaContext context) {
        ClassTypeDelta  delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            // The pair is marked visited before any comparison so that a cycle reaching the same
            // pair again stops at the check above instead of recursing.
            context.setVisited(identityPair);
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left is this side, which is never null here, and right flags the null argument.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else {
                // When the type ids differ, only the type ids are reported and no attributes are
                // compared.
                if (!typeId().equals(o.typeId())) {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }
                else {
                    List<AttributeDelta> attributeDeltaList = 
                    deltaAttributes((SelectedConfiguration)o, context);
                    // A null list means no attribute differed, so delta stays null and the method
                    // returns null for equal objects.
                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            // Only non-null deltas are recorded against the pair, so a pair found equal leaves no
            // details in the context even though it is marked visited.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    } //———————————————————— END OF MTHD: delta ————————————————————

    protected List<AttributeDelta> deltaAttributes(SelectedConfiguration that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // Without a policy for this type every attribute is compared. With one, only the
        // attributes it lists are compared, each with its own algorithm, and an attribute it omits
        // never appears in the delta.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas,
            Engine.instance._configurationId.delta(this._configurationId, that._configurationId, context));
            deltas = AttributeEngine.add(deltas,
            Engine.instance._airspaces.delta(this._airspaces, that._airspaces, context));
        }
        else {
            
            if (classPolicy.containsAttribute(Attributes.configurationId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.configurationId);
                deltas = AttributeEngine.add(deltas,
                Engine.instance._configurationId.
                              delta(this._configurationId, that._configurationId, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.airspaces)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airspaces);
                deltas = AttributeEngine.add(deltas,
                Engine.instance._airspaces.
                              delta(this._airspaces, that._airspaces, algorithm, context));
            }
        }
        return deltas;
    } //—————————————————————— END OF MTHD: deltaAttributes ——————————————————————
/*———————————————————————————— enum/Attributes ————————————————————————————*/
    public enum Attributes implements Versioned {
        configurationId,
        airspaces;
        /**
         * Every attribute is accepted for every NMVersion.
         */
        public boolean isSupportedBy(NMVersion version) {return true;}
    }
    /**
     * The class is accepted for every NMVersion, so validateClass never reports an unsupported
     * version.
     */
    public boolean isSupportedBy(NMVersion version) {return true;}
    /* ————————————————————————— Class: Engine —————————————————————————— */
    public static class Engine extends ClassEngine {
        
        /**
         * This single shared engine is built when the class is loaded. The attribute engines used
         * by every instance method are null until initialise has run.
         */
        public static final Engine instance = 
                 new Engine(SelectedConfiguration.class, false, false);
         
        
        /**
         * This field is assigned only in initialise.
         */
        public AttributeEngine<Attributes>  _configurationId;
        
        
        public AttributeEngine<Attributes>  _airspaces;
    
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }
        @Override
        protected void initialise() {
            // The superclass is set up first, before the attribute engines are built.
            super.initialise();
            // This one set is passed to both attribute engines, so both share the same affecting
            // contexts.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
            defaultEngine = new TypedefTypeEngine(ConfigurationIdEngine.instance);
            // The maps are empty, so the attribute has no context-specific engine or optionality
            // and uses the default engine in every validation context.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _configurationId = new AttributeEngine<Attributes>(Attributes.configurationId,
                                                                                 false, 
                                                                                 defaultEngine, 
                                                                                 contextualEngines,
                                                                                 contextualOptionality,
                                                                                 affectingContexts);
    
            // Each element of the array is handled through the AirspaceIdEngine typedef.
            defaultEngine = new ArrayTypeEngine(null,
                                                                                 null,
                                                                                 false,
                                                                                 false,
                                                                                 false,
                                                                                 false,
                                                                                 new TypedefTypeEngine(AirspaceIdEngine.instance));
            // New maps are made here so that the two attributes do not share their per-context
            // maps. Only the affecting contexts set is shared.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _airspaces = new AttributeEngine<Attributes>(Attributes.airspaces,
                                                                                 false, 
                                                                                 defaultEngine, 
                                                                                 contextualEngines,
                                                                                 contextualOptionality,
                                                                                 affectingContexts);
    
        }
        @Override
        public SelectedConfiguration create() {
            // The engine produces an empty instance with both attributes null.
            return new SelectedConfiguration();
        }
    } // ——————————————————————————— END OF Class: Engine ———————————————————————————
    
} //——————————————————————————————— Class SelectedConfiguration ———————————————————————————
