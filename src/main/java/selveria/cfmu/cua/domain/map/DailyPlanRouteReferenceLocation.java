package selveria.cfmu.cua.domain.map;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Model Class DailyPlanRouteReferenceLocation
 */
public class DailyPlanRouteReferenceLocation extends DailyPlanReferenceLocation {
	private static final long serialVersionUID = 1L;

    /**
     * The id of this class.
     */
    public static final String TYPE_ID = "_map_DailyPlanRouteReferenceLocation";

    /**
     * Return the type id of this class.
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the data representing this object in the underlying data model.
     * 
     * @return the delta id
     */
    public Object deltaId() {
        // The object itself serves as its delta id.
        return this;
    }

    /**
     * Return the type id to use depending on the invoker class 
     *  
     *  @param invokerClass the invoker class  
     *  @return _map_DailyPlanRouteReferenceLocation 
     */
    public String typeId(Class<?> invokerClass) {
        // Both this class and its direct superclass get this class's type id. Any other invoker
        // class is resolved by the superclass.
        if (invokerClass == DailyPlanRouteReferenceLocation.class ||
            invokerClass == DailyPlanRouteReferenceLocation.class.getSuperclass()) {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }


    // -----------------------------------------------------------------------
    // Attribute "fromPtId"
    // -----------------------------------------------------------------------

    /** 
     * Attribute "fromPtId" type
     */
    private EnvReferenceLocationId _fromPtId;

    public void setFromPtId(EnvReferenceLocationId fromPtId_){
        _fromPtId = fromPtId_;
    }

    public EnvReferenceLocationId getFromPtId(){
        return _fromPtId;
    }

    // -----------------------------------------------------------------------
    // Attribute "toPtId"
    // -----------------------------------------------------------------------

    /** 
     * Attribute "toPtId" type
     */
    private EnvReferenceLocationId _toPtId;

    public void setToPtId(EnvReferenceLocationId toPtId_){
        _toPtId = toPtId_;
    }

    public EnvReferenceLocationId getToPtId(){
        return _toPtId;
    }

    // -----------------------------------------------------------------------
    // Attribute "bothDirections"
    // -----------------------------------------------------------------------

    /** 
     * Attribute "bothDirections" type
     */
    private boolean _bothDirections;
    /**
     * A primitive boolean cannot hold null, so this flag records whether bothDirections has been
     * set. It starts true, so a new instance has bothDirections unset until setBothDirections is
     * called.
     */
    private boolean _bothDirectionsNull = true;

    public void setBothDirections(boolean bothDirections_){
        _bothDirections = bothDirections_;
        _bothDirectionsNull = false;
    }

    public boolean getBothDirections(){
        // Reading an unset value throws rather than returning the default false. Callers that may
        // see unset objects should check isBothDirectionsNull first.
        if (_bothDirectionsNull) {
            throw new UndefinedPrimitiveFieldException("bothDirections");
        }

        return _bothDirections;
    }

    /**
     * Only the flag is reset and the stored boolean is left as it was. Equality, validation, copy
     * and delta all pass the flag along, so the stale value has no effect while the flag is true.
     */
    public void setBothDirectionsNull(){
        _bothDirectionsNull = true;
    }

    public boolean isBothDirectionsNull(){
        return _bothDirectionsNull;
    }


    /**
     * Returns a hash code value for the object. This method is
     * supported for the benefit of hash tables such as those provided by
     * java.util.HashMap.<br>
     * The general contract of hashCode is:<br>
     * Whenever it is invoked on the same object more than once during
     * an execution of a Java application, the hashCode method must consistently
     * return the same integer, provided no information used in
     * equals comparisons on the object is modified. This integer need
     * not remain consistent from one execution of an application to another 
     * execution of the same application.<br>
     * <br>
     * If two objects are equal according to the equals(java.lang.Object) method,
     * then calling the hashCode method on each of the two objects must produce
     * the same integer result.
     * 
     * @return a hash code value for this object.
     */

    public int hashCode() {
        // Only the superclass hash is used. fromPtId, toPtId and bothDirections do not contribute,
        // so changing them leaves the hash unchanged.
        int result = super.hashCode();
        return result;
    }

    /**
     * Creates and returns a copy of this object. The precise
     * meaning of "copy" may depend on the class of the object. The
     * general intent is that, for any object x, the expression:<br>
     * x.copy() != x<br>
     * will be true, and that the expression:<br>
     * x.copy().getClass() == x.getClass()<br>
     * will be true.
     * 
     * @return a copy of this object
     */

    public DailyPlanRouteReferenceLocation copy() {
        // A plain copy is a deep copy made with an IEM exchange model context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, 
            EqualsContext context) {

        // Shortcut
        boolean equals = (this==o);

        // Superclass fields are compared first. The instanceof test must stay before the cast
        // below, because super.deepEquals alone does not guarantee the type.
        if(!equals) {
            // Recursive equals on the superclass fields
            equals = super.deepEquals(o, context) && o instanceof DailyPlanRouteReferenceLocation;
            if (equals) {
                DailyPlanRouteReferenceLocation that =
                    (DailyPlanRouteReferenceLocation) o;

                // Now test all the class attributes
                equals = Engine.instance._fromPtId.deepEquals(_fromPtId, 
                        that._fromPtId, context) && 
                        Engine.instance._toPtId.deepEquals(_toPtId, 
                                that._toPtId, context) && 
                                Engine.instance._bothDirections.deepEquals(_bothDirections, _bothDirectionsNull,
                                        that._bothDirections, that._bothDirectionsNull, context);
            }
        }
        return equals;
    }

    /**
     * Validates this instance of the class DailyPlanRouteReferenceLocation.
     * 
     * @param context the validation context
     * @param version the version to check support of attributes/abstracts
     * @return this instance's validation details
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        // Check to see if the object has already been visited
        ClassTypeValidationError error = null;
        // Results are cached per object in the context. The object is marked visited before
        // validateClass runs, so a cycle leading back here does not re-enter validation.
        if (context.wasVisited(this)) {
            // Extract the details that were stored when it was
            // visited perviously
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Put the object as visited on the context
            // so that we dont get into a recursive loop
            context.setVisited(this);

            // Now validate the attributes of this class
            error = validateClass(context, version);

            // Store the details for later use
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Validates the attributes in this class DailyPlanRouteReferenceLocation.
     * 
     * @param context the context of this validation
     * @param version the version to check support of attributes/abstracts
     * @return an errors details object for the current classes attributes
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

        // Call superclass to get its errors
        ClassTypeValidationError error = super.validateClass(context, version);

        // Perform validation at the attribute level
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // Perform validation at the linked class level
        String[] emElementErrorsStr = null;

        // Perform validation at the model level
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Add the results to the error detail object
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validates the attributes in this class DailyPlanRouteReferenceLocation
     * 
     * @param context the current validation context
     * @param version the version to check support of attributes/abstracts
     * @return a list of errors for the current classes attributes
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context,
            NMVersion version){

        List<AttributeValidationError> errors = null;
        // The list starts null and each attribute's errors are merged into it in turn, ending with
        // bothDirections, which is validated with its null flag.
        errors = AttributeEngine.add(errors, Engine.instance._fromPtId.validate(_fromPtId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._toPtId.validate(_toPtId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._bothDirections.validate(_bothDirections, _bothDirectionsNull, context, version));

        return errors;
    }

    /**
     * Entry point for performing a deep "copy" operation on this class DailyPlanRouteReferenceLocation
     * 
     * @param context supplies the copy operation with context specific data
     * @return a deep copy of this class instance
     */
    public DailyPlanRouteReferenceLocation deepCopy(CopyContext context) {
        DailyPlanRouteReferenceLocation copy = new DailyPlanRouteReferenceLocation();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Performs a deep "copy" operation on this class's attributes and 
     * places them in the destination DailyPlanRouteReferenceLocation
     * 
     * @param copy the destination DailyPlanRouteReferenceLocation for the attributes
     * @param context supplies the copy operation with context specific data
     */
    protected void deepCopyAttributes(DailyPlanRouteReferenceLocation copy, CopyContext context) {
        // Superclass attributes are copied first. After that, the two ids are deep copied through
        // their attribute engines.
        super.deepCopyAttributes(copy, context);
        // Handle this class attributes
        copy._fromPtId = (EnvReferenceLocationId) Engine.instance._fromPtId.deepCopy(
                _fromPtId, context);
        copy._toPtId = (EnvReferenceLocationId) Engine.instance._toPtId.deepCopy(
                _toPtId, context);
        // The boolean and its null flag must be copied together, so that an unset value stays
        // unset in the copy.
        copy._bothDirections = _bothDirections;
        copy._bothDirectionsNull = _bothDirectionsNull;
    }

    /**
     * Entry point for performing a delta operation over this DailyPlanRouteReferenceLocation
     * and another ModelObject.
     * 
     * @param o the right side of the delta
     * @param context the context of the delta, containing specific configurations for the delta
     * @return the delta between this object and the supplied object
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        // Check to see if the objects have already been visited
        ClassTypeDelta delta = null;
        // Visits are keyed on the pair (this, o). Comparing the same two objects again returns the
        // stored delta instead of recursing.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            // Extract the details that were stored when it was
            // visited perviously
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // Put the objects as visited on the context
            // so that we dont get into a recursive loop
            context.setVisited(identityPair);

            // Now build the delta
            if (o == null) {
                // A null right side gives a delta that only records the null transition: left
                // FALSE means this side is present, right TRUE means the other is null.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                // Type id's of the classes don't match
                delta = new ClassTypeDelta();
                // When the type ids differ, only the type id change is recorded and no attributes
                // are compared.
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Get the attribute deltas
                List<AttributeDelta> attributeDeltaList = 
                    deltaAttributes((DailyPlanRouteReferenceLocation) o, context);

                // A null list means no attribute differed, and the delta then stays null.
                if (attributeDeltaList != null) {
                    // There are specific deltas, add them to the main
                    // delta that is returned
                    delta = new 
                    ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Store the details for later use
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Performs a delta operation over the attributes of this DailyPlanRouteReferenceLocation,
     * against the supplied DailyPlanRouteReferenceLocation.
     * 
     * @param that the right side of the delta
     * @param context the context of the delta, containing specific configurations for the delta
     * @return a list of deltas, one for each attribute
     */
    protected List<AttributeDelta> deltaAttributes(DailyPlanRouteReferenceLocation that,
            DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // The policy is looked up by TYPE_ID. Without a policy, all three attributes are compared
        // with the default algorithm. With a policy, only the attributes it lists are compared,
        // each with its own algorithm.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {

            deltas = AttributeEngine.add(deltas, Engine.instance._fromPtId.delta(
                    _fromPtId, that._fromPtId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._toPtId.delta(
                    _toPtId, that._toPtId, context));
            // An unset bothDirections is passed as null, so unset versus set shows up as a change.
            // Otherwise the primitive's default would be compared.
            deltas = AttributeEngine.add(deltas, Engine.instance._bothDirections.delta(
                    _bothDirectionsNull ? null : _bothDirections, that._bothDirectionsNull ? null : that._bothDirections, context));
        } else {

            if (classPolicy.containsAttribute(Attributes.fromPtId)) {
                // Get delta algorithm
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.fromPtId);
                deltas = AttributeEngine.add(deltas, Engine.instance._fromPtId.delta(
                        _fromPtId, that._fromPtId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.toPtId)) {
                // Get delta algorithm
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.toPtId);
                deltas = AttributeEngine.add(deltas, Engine.instance._toPtId.delta(
                        _toPtId, that._toPtId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.bothDirections)) {
                // Get delta algorithm
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.bothDirections);
                deltas = AttributeEngine.add(deltas, Engine.instance._bothDirections.delta(
                        _bothDirectionsNull ? null : _bothDirections, that._bothDirectionsNull ? null : that._bothDirections, 
                                algorithm, context));
            }		 
        }

        return deltas;
    }

    /**
     * The first two constants name no field of this class. Only fromPtId, toPtId and
     * bothDirections are handled here.
     */
    public enum Attributes implements Versioned {
        referenceLocationId,
        associatedRegulationId, 
        fromPtId,
        toPtId,
        bothDirections;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            // Every attribute is supported by every NMVersion.
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        // This class is supported by every NMVersion.
        return true;
    }

    public static class Engine extends DailyPlanReferenceLocation.Engine {

        /**
         * The only instance of this class engine
         */
        public static final Engine instance = new Engine(DailyPlanRouteReferenceLocation.class, 
                false, false);

        /**
         * Attribute "fromPtId" engine
         */
        public AttributeEngine<Attributes> _fromPtId;

        /**
         * Attribute "toPtId" engine
         */
        public AttributeEngine<Attributes> _toPtId;

        /**
         * Attribute "bothDirections" engine
         */
        public AttributeEngine<Attributes> _bothDirections;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Superclass engines are set up first. The three attribute engines below then share one
         * set of affecting contexts.
         */
        protected void initialise() {
            super.initialise();

            // Affecting contexts shared by all attribute engines of this class
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // --------------------
            // Initialise this object
            // Attribute "fromPtId" engine
            // --------------------

            {
                // fromPtId is handled as a class type delegating to the EnvReferenceLocationId
                // engine. The contextual engine and optionality maps are left empty, so nothing
                // context-specific is registered.
                TypeEngine defaultEngine = new ClassTypeEngine(selveria.cfmu.cua.domain.map.EnvReferenceLocationId.Engine.instance);
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
                _fromPtId = new AttributeEngine<Attributes>(
                        DailyPlanRouteReferenceLocation.Attributes.fromPtId,
                        true,
                        defaultEngine,
                        contextualEngines,
                        contextualOptionality,
                        affectingContexts);
            }

            // --------------------
            // Attribute "toPtId" engine
            // --------------------

            {
                // toPtId uses the same EnvReferenceLocationId class engine as fromPtId.
                TypeEngine defaultEngine = new ClassTypeEngine(selveria.cfmu.cua.domain.map.EnvReferenceLocationId.Engine.instance);
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
                _toPtId = new AttributeEngine<Attributes>(
                        DailyPlanRouteReferenceLocation.Attributes.toPtId,
                        true,
                        defaultEngine,
                        contextualEngines,
                        contextualOptionality,
                        affectingContexts);
            }

            // --------------------
            // Attribute "bothDirections" engine
            // --------------------

            {
                // bothDirections uses a boolean type engine. Callers pass it the value and its
                // null flag separately.
                TypeEngine defaultEngine = new BooleanTypeEngine();
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
                _bothDirections = new AttributeEngine<Attributes>(
                        DailyPlanRouteReferenceLocation.Attributes.bothDirections,
                        true,
                        defaultEngine,
                        contextualEngines,
                        contextualOptionality,
                        affectingContexts);
            }

        }

        @Override
        public DailyPlanRouteReferenceLocation create() {
            // The new instance has no ids and has bothDirections unset.
            return new DailyPlanRouteReferenceLocation();
        }
    }
}
