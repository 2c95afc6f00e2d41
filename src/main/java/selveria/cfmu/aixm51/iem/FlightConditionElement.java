/*
 * Holds one IEM model element made of an optional integer index, a flight-condition choice, an
 * operational circumstance and a list of flight level ranges. Equality, validation, copying and
 * delta computation all run through the static Engine, whose per-attribute AttributeEngine fields
 * do the type-specific work. Each public entry point builds a fresh IEM context and hands it to a
 * deep variant that walks the four attributes in the same fixed order. Validation and delta record
 * visited objects or object pairs in their context, so an object reached twice in one walk is
 * processed once. The index is a primitive paired with a null flag, so every operation reads or
 * copies both together.
 */
package selveria.cfmu.aixm51.iem;

import java.util.List;
import java.util.Map;

public final class FlightConditionElement implements selveria.cfmu.common.em.ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId(). It also keys the delta policy lookup and the validation result built
     * in validateClass, and delta compares it with the other object's typeId to decide whether
     * attributes can be compared.
     */
    public static final String TYPE_ID = "aixm51_FlightConditionElement";
    

    public String typeId() {
       return TYPE_ID;
    }

    /**
     * Returns the instance itself rather than a separate key, since the element has no identifying
     * field of its own.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoking class is ignored, so every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * Meaningful only while _indexNull is false. It starts at 0 and keeps its last number after
     * setIndexNull.
     */
    private int _index;
    /**
     * Starts true, so a new element has no index until setIndex is called, and getIndex throws
     * while it stays true.
     */
    private boolean _indexNull = true;
    private selveria.cfmu.aixm51.iem.FlightConditionElementChoice
            _flightCondition;
    private selveria.cfmu.aixm51.iem.FlightConditionCircumstance
            _operationalCondition;
    private List<selveria.cfmu.aixm51.iem.FlightLevelRange>
            _flightLevels;
    
    /**
     * Any value, including 0, clears the null flag.
     */
    public void setIndex(int _index) {
        this._index = _index;
        this._indexNull = false;
    }

    /**
     * Throws UndefinedPrimitiveFieldException naming "index" instead of returning the unset
     * default 0, so check isIndexNull first when the index may be absent.
     */
    public int getIndex() {
        if (_indexNull) {
            throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("index");
        }
        return _index;
    }

    /**
     * Only raises the flag. _index keeps its old number, which getIndex hides until setIndex
     * writes a new one.
     */
    public void setIndexNull() {
        this._indexNull = true;
    }

    public boolean isIndexNull() {
        return _indexNull;
    }
    
    public void setFlightCondition(selveria.cfmu.aixm51.iem.FlightConditionElementChoice _flightCondition) {
        this._flightCondition = _flightCondition;
    }

    public selveria.cfmu.aixm51.iem.FlightConditionElementChoice getFlightCondition() {
        return _flightCondition;
    }
    
    public void setOperationalCondition(selveria.cfmu.aixm51.iem.FlightConditionCircumstance _operationalCondition) {
        this._operationalCondition = _operationalCondition;
    }

    public selveria.cfmu.aixm51.iem.FlightConditionCircumstance getOperationalCondition() {
        return _operationalCondition;
    }
    
    /**
     * The list reference is stored as given, so later changes the caller makes to that list show
     * through getFlightLevels.
     */
    public void setFlightLevels(List<selveria.cfmu.aixm51.iem.FlightLevelRange> _flightLevels) {
        this._flightLevels = _flightLevels;
    }

    public List<selveria.cfmu.aixm51.iem.FlightLevelRange> getFlightLevels() {
        return _flightLevels;
    }
    
    /**
     * Every instance hashes to 0, so elements that equals treats as equal always share a hash
     * code, whatever their attributes hold.
     */
    public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * Accepts only ComplexModelObject arguments and compares them with deepEquals under a new IEM
     * EqualsContext built for this one call. Anything else, including null, yields false.
     */
    public final boolean equals(Object o) { 
        return (
            o instanceof selveria.cfmu.common.em.ComplexModelObject ? 
                deepEquals((selveria.cfmu.common.em.ComplexModelObject) o,  
                    new selveria.cfmu.common.em.engine.EqualsContext(
                        selveria.cfmu.common.em.engine.ExchangeModelType.IEM)) 
                : false);
    }

    /**
     * Default version used by the validate overloads that take no version.
     */
    private static final selveria.cfmu.cua.NMVersion CURRENT_VERSION =
        selveria.cfmu.cua.NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(String role) {

        return validate(role, CURRENT_VERSION);
    }

    /**
     * Wraps the role in a ValidateContext for the IEM model with the DEFAULT validation context,
     * then continues in validate(context, version). validate(role) reaches here with
     * CURRENT_VERSION.
     */
    public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(String role, selveria.cfmu.cua.NMVersion version) {

        return validate(new selveria.cfmu.common.em.engine.ValidateContext(
            selveria.cfmu.common.em.engine.ExchangeModelType.IEM, 
                selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT,
            role), version);
    }

    /**
     * For callers that already hold a context but no version; it supplies CURRENT_VERSION.
     */
    public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context) {

        return validate(context, CURRENT_VERSION);
    }

    /**
     * Starts a delta walk with a fresh IEM DeltaContext, so visited pairs from earlier calls are
     * not reused.
     */
    public final selveria.cfmu.common.iem.delta.ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject o) {

        return delta(o, new selveria.cfmu.common.em.engine.DeltaContext(
            selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }

    /**
     * Deep copy under a new IEM CopyContext. Each attribute value passes through its attribute
     * engine's deepCopy.
     */
    public selveria.cfmu.aixm51.iem.FlightConditionElement copy() {

        return deepCopy(new selveria.cfmu.common.em.engine.CopyContext(
            selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }

    public boolean deepEquals(selveria.cfmu.common.em.ComplexModelObject o,
            selveria.cfmu.common.em.engine.EqualsContext context) {

        // The same reference is equal without inspecting fields. Otherwise only another
        // FlightConditionElement can be equal.
        boolean equals = (this == o);

        if (!equals && o instanceof selveria.cfmu.aixm51.iem.FlightConditionElement) {
            selveria.cfmu.aixm51.iem.FlightConditionElement that = 
                    (selveria.cfmu.aixm51.iem.FlightConditionElement) o;

            // Compares the index (value plus null flag), then the flight condition, operational
            // condition and flight levels, stopping at the first attribute that differs.
            equals = Engine.instance._index.deepEquals(_index, _indexNull, 
                        that._index, that._indexNull, context)
                && Engine.instance._flightCondition.deepEquals(_flightCondition, 
                        that._flightCondition, context)
                && Engine.instance._operationalCondition.deepEquals(_operationalCondition, 
                        that._operationalCondition, context)
                && Engine.instance._flightLevels.deepEquals(_flightLevels, 
                        that._flightLevels, context)
                ;
        }

        return equals;
    }

    public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(
            selveria.cfmu.common.em.engine.ValidateContext context, 
            selveria.cfmu.cua.NMVersion version) {

        selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;

        // The context remembers each validated object, so shared or cyclic references are
        // validated once per walk and later visits reuse the stored result.
        if (context.wasVisited(this)) {
            error = (selveria.cfmu.common.iem.validation.ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // Marked visited before validateClass runs. If the walk reaches this object again
            // through its own attributes, it takes the first branch instead of recursing without
            // end; at that point no details are stored for it yet.
            context.setVisited(this);
            error = validateClass(context, version);
            // Stored even when error is null, so a valid element's stored result is null as well.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected selveria.cfmu.common.iem.validation.ClassTypeValidationError
            validateClass(
                selveria.cfmu.common.em.engine.ValidateContext context, 
                selveria.cfmu.cua.NMVersion version) {

        selveria.cfmu.common.iem.validation.ClassTypeValidationError error
            = null;

        // isSupportedBy returns true for every version, so this check leaves error null and the
        // result rests on the attribute errors.
        if (!isSupportedBy(version)) {
            error = new selveria.cfmu.common.iem.validation.ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<selveria.cfmu.common.iem.validation.AttributeValidationError>
                attributeValidationErrorList = validateAttributes(context, version);

        // This class produces no element-level or keyed validation errors, so both are passed as
        // null.
        String[] emElementErrorsStr = null;

        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>>
                validationErrorsStr = null;

        // ClassTypeEngine.add combines the version error and the attribute error list under
        // TYPE_ID into the returned result.
        return selveria.cfmu.common.em.engine.ClassTypeEngine.add(TYPE_ID, 
                    error, attributeValidationErrorList, emElementErrorsStr, 
                        validationErrorsStr);
    }

    private List<selveria.cfmu.common.iem.validation.AttributeValidationError>
            validateAttributes(
                selveria.cfmu.common.em.engine.ValidateContext context, 
                selveria.cfmu.cua.NMVersion version) {

        // Starts as null, and each AttributeEngine.add call threads the list through, adding one
        // attribute's validation result.
        List<selveria.cfmu.common.iem.validation.AttributeValidationError>
                error = null;

        // Index validation gets the null flag as well as the value, because an absent index is
        // stored as a flag rather than as null.
        error = selveria.cfmu.common.em.engine.AttributeEngine.add(error, 
            Engine.instance._index.validate(_index, _indexNull, context, 
                version));
                
        error = selveria.cfmu.common.em.engine.AttributeEngine.add(error, 
            Engine.instance._flightCondition.validate(_flightCondition, context, 
                version));
                
        error = selveria.cfmu.common.em.engine.AttributeEngine.add(error, 
            Engine.instance._operationalCondition.validate(_operationalCondition, context, 
                version));
                
        error = selveria.cfmu.common.em.engine.AttributeEngine.add(error, 
            Engine.instance._flightLevels.validate(_flightLevels, context, 
                version));
                

        return error;
    }

    /**
     * One constant per attribute, in the order the class walks them. The constants key the delta
     * policy lookups in deltaAttributes and label each AttributeEngine in the Engine.
     */
    public enum Attributes 
        implements selveria.cfmu.common.em.Versioned {

        index,
        flightCondition,
        operationalCondition,
        flightLevels,

        ;

        /**
         * Every attribute is reported as supported in every version.
         */
        public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) {
        return true;
    }

    public selveria.cfmu.aixm51.iem.FlightConditionElement deepCopy(
            selveria.cfmu.common.em.engine.CopyContext context) {

        // Built with the no-argument constructor. deepCopyAttributes then overwrites every field,
        // including the null flag that starts true.
        selveria.cfmu.aixm51.iem.FlightConditionElement copy = 
            new selveria.cfmu.aixm51.iem.FlightConditionElement();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(selveria.cfmu.aixm51.iem.FlightConditionElement copy, 
            selveria.cfmu.common.em.engine.CopyContext context) {

        // The index and its flag are copied together, so an absent index stays absent in the copy.
        copy._index = _index;
        copy._indexNull = _indexNull;
        copy._flightCondition = (selveria.cfmu.aixm51.iem.FlightConditionElementChoice)
            Engine.instance._flightCondition.deepCopy(_flightCondition, 
            context);
        copy._operationalCondition = (selveria.cfmu.aixm51.iem.FlightConditionCircumstance)
            Engine.instance._operationalCondition.deepCopy(_operationalCondition, 
            context);
        copy._flightLevels = (List) Engine.instance._flightLevels.deepCopy(_flightLevels, 
            context);
        
    }


    public selveria.cfmu.common.iem.delta.ClassTypeDelta delta(
            selveria.cfmu.common.em.ModelObject o, 
            selveria.cfmu.common.em.engine.DeltaContext context) {

        selveria.cfmu.common.iem.delta.ClassTypeDelta delta = null;

        // The key is the pair of this object and o, so the same element compared against two
        // different objects is handled separately.
        selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>
                identityPair = new selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (selveria.cfmu.common.iem.delta.ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);

            // A null other side gives a delta that records only presence: the null flag is false
            // on the left, because this side exists, and true on the right.
            if (o == null) {
            
                delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = 
                    new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else {
                // A differing type id means no attributes are compared, and the delta carries only
                // the two type ids.
                if (!typeId().equals(o.typeId())) {
                    delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                    selveria.cfmu.common.iem.delta.StringTypeDelta 
                            typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }
                else {
                    // Equal type ids are taken to mean o is a FlightConditionElement, so this cast
                    // relies on TYPE_ID belonging to this class alone.
                    List<selveria.cfmu.common.iem.delta.AttributeDelta>
                            attributeDeltaList = deltaAttributes(
                                (selveria.cfmu.aixm51.iem.FlightConditionElement) o, context);

                    // A null attribute list means no attribute differed, and delta stays null.
                    if (attributeDeltaList != null) {
                        delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                        delta.setTypeId(typeId());
                        selveria.cfmu.common.iem.delta.AttributeDelta[] attributeDeltas =
                            new selveria.cfmu.common.iem.delta.AttributeDelta[attributeDeltaList.size()];
                            attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }

            // Only non-null deltas are stored as visit details. A pair with no differences is
            // still marked visited by the setVisited call above.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        
        return delta;
    }

    protected List<selveria.cfmu.common.iem.delta.AttributeDelta>
            deltaAttributes(selveria.cfmu.aixm51.iem.FlightConditionElement that, 
                selveria.cfmu.common.em.engine.DeltaContext context) {

        List<selveria.cfmu.common.iem.delta.AttributeDelta>
                deltas = null;

        // A policy registered in the context under TYPE_ID narrows which attributes are compared
        // and how.
        selveria.cfmu.common.em.engine.ClassDeltaPolicy
                classPolicy = (selveria.cfmu.common.em.engine.ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        // Without a policy, all four attributes are compared with each engine's default algorithm.
        if (classPolicy == null) {

            // The primitive index is boxed, or becomes null when its flag is set. An element
            // without an index compared with one whose index is 3 therefore shows as null against
            // 3.
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,
                    Engine.instance._index.delta(_indexNull ? null : Integer.valueOf(_index), 
                        that._indexNull ? null : Integer.valueOf(that._index), context));
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,
                    Engine.instance._flightCondition.delta(_flightCondition,
                        that._flightCondition, 
                        context));
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,
                    Engine.instance._operationalCondition.delta(_operationalCondition,
                        that._operationalCondition, 
                        context));
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,
                    Engine.instance._flightLevels.delta(_flightLevels,
                        that._flightLevels, 
                        context));
                       
        }
        else {

            // With a policy, only the attributes it lists are compared, each with the algorithm
            // the policy gives. A policy listing only flightLevels, for example, ignores an index
            // change from 1 to 2.
            if (classPolicy.containsAttribute(Attributes.index)) {
                selveria.cfmu.common.em.engine.TypeDeltaAlgorithm
                        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.index);

                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,
                        Engine.instance._index.delta(_indexNull ? null : Integer.valueOf(_index), 
                        that._indexNull ? null : Integer.valueOf(that._index), algorithm, context));
            }            
            if (classPolicy.containsAttribute(Attributes.flightCondition)) {
                selveria.cfmu.common.em.engine.TypeDeltaAlgorithm
                        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightCondition);

                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,
                        Engine.instance._flightCondition.delta(_flightCondition, 
                        that._flightCondition, algorithm, context));
            }            
            if (classPolicy.containsAttribute(Attributes.operationalCondition)) {
                selveria.cfmu.common.em.engine.TypeDeltaAlgorithm
                        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.operationalCondition);

                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,
                        Engine.instance._operationalCondition.delta(_operationalCondition, 
                        that._operationalCondition, algorithm, context));
            }            
            if (classPolicy.containsAttribute(Attributes.flightLevels)) {
                selveria.cfmu.common.em.engine.TypeDeltaAlgorithm
                        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightLevels);

                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,
                        Engine.instance._flightLevels.delta(_flightLevels, 
                        that._flightLevels, algorithm, context));
            }            
        }
        
        return deltas;
    }

    /**
     * Static holder of the per-attribute engines that the element's methods reach through
     * instance.
     */
    public static final class Engine extends selveria.cfmu.common.em.engine.ClassEngine {

        /**
         * Created with isAbstract false and isFinal true, matching this concrete final class.
         */
        public static final Engine instance
            = new Engine(selveria.cfmu.aixm51.iem.FlightConditionElement.class, false, true);

        /**
         * The four attribute engine fields stay null until initialise assigns them.
         */
        public selveria.cfmu.common.em.engine.AttributeEngine<
                selveria.cfmu.aixm51.iem.FlightConditionElement.Attributes> _index;
        public selveria.cfmu.common.em.engine.AttributeEngine<
                selveria.cfmu.aixm51.iem.FlightConditionElement.Attributes> _flightCondition;
        public selveria.cfmu.common.em.engine.AttributeEngine<
                selveria.cfmu.aixm51.iem.FlightConditionElement.Attributes> _operationalCondition;
        public selveria.cfmu.common.em.engine.AttributeEngine<
                selveria.cfmu.aixm51.iem.FlightConditionElement.Attributes> _flightLevels;
                

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {

            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise() {
       
            super.initialise();


            // One set shared by all four attribute engines, unlike the per-attribute maps built
            // below.
            java.util.Set<selveria.cfmu.common.em.engine.ValidationContext>
            affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();


            // The index uses an integer type engine. The maps built next are left empty, so no
            // context-specific engine or optionality is registered for it.
            selveria.cfmu.common.em.engine.TypeEngine defaultEngine
                    = new selveria.cfmu.common.em.engine.IntTypeEngine(null, null, false, false);

            Map<selveria.cfmu.common.em.engine.ValidationContext,
                    selveria.cfmu.common.em.engine.TypeEngine> contextualEngines
                        = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                    selveria.cfmu.common.em.engine.TypeEngine>();

            Map<selveria.cfmu.common.em.engine.ValidationContext,
                    selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality
                        = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                    selveria.cfmu.common.iem.validation.AttributePresence>();

            _index = new selveria.cfmu.common.em.engine.AttributeEngine<
                    selveria.cfmu.aixm51.iem.FlightConditionElement.Attributes>(
                        Attributes.index, true, defaultEngine, 
                            contextualEngines, contextualOptionality, affectingContexts);
        
            // Each attribute gets new maps, so contextual entries never leak from one attribute's
            // engine into another's. The flight condition delegates to the choice class's own
            // Engine.
            defaultEngine
                    = new selveria.cfmu.common.em.engine.ClassTypeEngine
                    (selveria.cfmu.aixm51.iem.FlightConditionElementChoice.Engine.instance);

            contextualEngines
                = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                    selveria.cfmu.common.em.engine.TypeEngine>();

            contextualOptionality
                = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                    selveria.cfmu.common.iem.validation.AttributePresence>();

            _flightCondition = new selveria.cfmu.common.em.engine.AttributeEngine<
                    selveria.cfmu.aixm51.iem.FlightConditionElement.Attributes>(
                        Attributes.flightCondition, false, defaultEngine, 
                            contextualEngines, contextualOptionality, affectingContexts);
        
            // Operational condition values are handled by the circumstance class's own Engine.
            defaultEngine
                    = new selveria.cfmu.common.em.engine.ClassTypeEngine
                    (selveria.cfmu.aixm51.iem.FlightConditionCircumstance.Engine.instance);

            contextualEngines
                = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                    selveria.cfmu.common.em.engine.TypeEngine>();

            contextualOptionality
                = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                    selveria.cfmu.common.iem.validation.AttributePresence>();

            _operationalCondition = new selveria.cfmu.common.em.engine.AttributeEngine<
                    selveria.cfmu.aixm51.iem.FlightConditionElement.Attributes>(
                        Attributes.operationalCondition, true, defaultEngine, 
                            contextualEngines, contextualOptionality, affectingContexts);
        
            // Flight levels use a list engine whose element engine wraps FlightLevelRange's
            // Engine, so each range in the list goes through that class's engine.
            defaultEngine
                = new selveria.cfmu.common.em.engine.ListTypeEngine(null, null, false, false, false, false, new selveria.cfmu.common.em.engine.ClassTypeEngine(
   selveria.cfmu.aixm51.iem.FlightLevelRange.Engine.instance));

            contextualEngines
                = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                    selveria.cfmu.common.em.engine.TypeEngine>();

            contextualOptionality
                = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                    selveria.cfmu.common.iem.validation.AttributePresence>();

            _flightLevels = new selveria.cfmu.common.em.engine.AttributeEngine<
                    selveria.cfmu.aixm51.iem.FlightConditionElement.Attributes>(
                        Attributes.flightLevels, true, defaultEngine, 
                            contextualEngines, contextualOptionality, affectingContexts);
        
        }

        /**
         * Returns a new element with no index and null attribute fields.
         */
        public selveria.cfmu.aixm51.iem.FlightConditionElement create() {
            return new selveria.cfmu.aixm51.iem.FlightConditionElement();
        }
    }

}
