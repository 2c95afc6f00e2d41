package selveria.cfmu.cua.domain.env.ut;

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
import selveria.cfmu.cua.domain.env.ApiOriginator;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Model definition class selveria.cfmu.cua.domain.env.ut.AccState
 * 
 */
public class AccState
    extends ReducedUnitState
{


    public final static String TYPE_ID = "_env_ut_AccState";
    /**
     * default serial version id, required for serializable classes.
     * 
     */
    private final static long serialVersionUID = 1L;
    /**
     * attribute _apiOriginator
     * 
     */
    private ApiOriginator _apiOriginator;

    /**
     * default constructor
     * 
     */
    public AccState() {
        super();
    }

    /** 
     * Returns the unique class name of this enterprise model object
     * 
     * @return the class unique name
     */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }

    /** 
     * Returns class unique name to use in a child context
     * 
     * @param invokerClass 
     * @return the parent-context based class unique name
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        if ((invokerClass== AccState.class)||(invokerClass== (AccState.class.getSuperclass()))) {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }

    /**
     * Set the attribute _apiOriginator
     * 
     * 
     * @param _apiOriginator the new value of _apiOriginator
     */
    public void setApiOriginator(ApiOriginator _apiOriginator) {
        this._apiOriginator = _apiOriginator;
    }

    /**
     * Return the attribute _apiOriginator
     * 
     * 
     * @return Returns the _apiOriginator, null if the attribute was not initialised.
     */
    public ApiOriginator getApiOriginator() {
        return _apiOriginator;
    }

    /**
     * hashCode implementation
     * 
     * @generated 
     * @return the computed hash code
     */
    @Override
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    /**
     * Performs a deep copy of this enterprise model object.
     * 
     * @generated 
     * @return the recursive copy
     */
    @Override
    public AccState copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Returns true if the invoked object and the parameter should be considered deep-equals
     * 
     * @generated 
     * @param o the object to compare with
     * @param context the comparison contextual data
     * @return a boolean flag for deep equality
     */
    @Override
    public boolean deepEquals(final ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == (o));
        if ((!equals)&&((super.deepEquals(o, context))&&(o instanceof AccState))) {
            AccState that = ((AccState) o);
            equals = Engine.instance._apiOriginator.deepEquals(_apiOriginator, that._apiOriginator, context);
        }
        return equals;
    }

    /**
     * validate this class and its attributes
     * 
     * @generated 
     *  
     * @return the validation details
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = ((ClassTypeValidationError) context.getVisitedDetails(this));
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /** 
     * validate the Class element
     * 
     * @param context 
     * @param version 
     * @return the resulting lass element to attach to the current validation result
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
     * Validate class attributes
     * 
     * @param context validation context
     * @param version target version
     * @return the resulting array of attribute validation errors
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._apiOriginator.validate(_apiOriginator, context, version));
        return errors;
    }

    /**
     * Returns a deep copy of this complex object according to the copy context
     * 
     * @generated 
     * @param context the copy context
     */
    @Override
    public AccState deepCopy(CopyContext context) {
        AccState copy = new AccState();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * deep copy the class attributes.
     * 
     * @generated 
     * @param copy the target object 
     * @param context the copy context
     */
    protected void deepCopyAttributes(AccState copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        copy._apiOriginator = ((ApiOriginator) Engine.instance._apiOriginator.deepCopy(_apiOriginator, context));
    }

    /**
     * Compute the delta between two instances of this class, this instance will be considered as the left-hand value,
     * the specified object as the right hand value. The delta context is used to track visited objects on both ends, it
     * is also used to lookup problems in the custom delta algorithm.
     * 
     * @generated 
     * @param o the second object for delta computation
     * @param context the delta computation context and support variables
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = ((ClassTypeDelta) context.getVisitedDetails(identityPair));
        } else {
            context.setVisited(identityPair);
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {
                if (!typeId().equals(o.typeId())) {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                } else {
                    List<AttributeDelta> attributeDeltaList = deltaAttributes(((AccState) o), context);
                    if (attributeDeltaList!= null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()] ;
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            if (delta!= null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Compute the delta of attributes between two objects of same type, this object is considered as the left-hand
     * value, the specified object as the right hand value. The delta context is used to track visited objects and to
     * lookup problems and problems in the custom delta algorithm.
     * 
     * @generated 
     * @param that the object which this is compared to
     * @param context the computation context
     * @return the array of meaningful delta (or null if no delta exists)
     */
    protected List<AttributeDelta> deltaAttributes(AccState that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = (context.getPolicy(TYPE_ID));
        if (classPolicy== null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._apiOriginator.delta(_apiOriginator, that._apiOriginator, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.apiOriginator)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.apiOriginator);
                deltas = AttributeEngine.add(deltas, Engine.instance._apiOriginator.delta(_apiOriginator, that._apiOriginator, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Enumeration of supported versioned attributes
     * 
     */
    public enum Attributes
        implements Versioned
    {

        /**
         * period
         */
        period,
        /**
         * name
         */
        name,
        /**
         * note
         */
        note,
        /**
         * country
         */
        country,
        /**
         * addresses
         */
        addresses,
        /**
         * aerodromeUnits
         */
        aerodromeUnits,
        /**
         * airspaceUnits
         */
        airspaceUnits,
        /**
         * relatedRoutes
         */
        relatedRoutes,
        /**
         * ifpsErrorGroup
         */
        ifpsErrorGroup,
        /**
         * delegatedAirspaces
         */
        delegatedAirspaces,
        /**
         * childUnits
         */
        childUnits,
        /**
         * getMessageFromUnits
         */
        getMessageFromUnits,
        /**
         * messageRequirement
         */
        messageRequirement,
        /**
         * oldIfpzInOut
         */
        oldIfpzInOut,
        /**
         * parentUnits
         */
        parentUnits,
        /**
         * passMessageToUnits
         */
        passMessageToUnits,
        /**
         * apiOriginator
         */
        apiOriginator;
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }

    }

    /** 
     * Returns true if this type is supported by the specified version
     * 
     * @param version the desired Nm version
     * @return true when this is supported by the specified version
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Engine for the class AccState
     * 
     */
    public static class Engine
        extends ReducedUnitState.Engine
    {

        /**
         * Engine singleton instance
         */
        public final static AccState.Engine instance = new AccState.Engine(AccState.class, false, false);
        /**
         * Attribute Engine _apiOriginator
         * 
         */
        public AttributeEngine<AccState.Attributes> _apiOriginator;

        /**
         * Constructor for AccState
         * 
         * @aspect ClassType
         * @param domainType the class type
         * @param isAbstract abstract status
         * @param isFinal final status
         */
        protected Engine(Class<?> domainType, boolean isAbstract, boolean isFinal) {
            super(domainType, isAbstract, isFinal);
        }

        /**
         * Initialisation of this engine
         * 
         */
        @Override
        protected void initialise() {
            super.initialise();
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine = new ClassTypeEngine(ApiOriginator.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _apiOriginator = new AttributeEngine<AccState.Attributes>(Attributes.apiOriginator, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts) ;
        }

        /**
         * Instantiates a new ModelObject of this type
         * 
         * @return a new created instance
         */
        @Override
        public AccState create() {
            return new AccState();
        }

    }

}
